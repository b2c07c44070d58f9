/*
 * Routes log output through one SLF4J logger named ObdaDexLogFile, backed by logback.
 * initFileAppender attaches a file appender writing to logs/obdadex.log under the user app folder
 * and sets the level to DEBUG; setLogLevel can later change that level and optionally save it as a
 * user option. The remaining methods are thin wrappers, including design-step debug helpers that
 * add a fixed prefix and a LogStep, and deprecated aliases.
 */
package com.seltatro.obdadex.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.FileAppender;

import com.obdadex.core.util.FileUtils;
import com.obdadex.core.util.LogLevel;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.security.UserFileUtils;
import com.seltatro.obdadex.system.UserLookup;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a centralized method for managing log messages.
 */
public final class LogUtil {

    static final String LOGGER_FILE_NAME = "obdadex.log";
    static final String LOGGER_NAME = "ObdaDexLogFile";
    /**
     * This is the same named logger that getLogbackLogger fetches from the logback context, so
     * appenders and levels set there apply to messages sent through here.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);
    private static final String OPENING_DESIGN_PREFIX = "Opening design:";
    private static final String SAVING_DESIGN_PREFIX = "Saving design:";
    private static final String REVERSE_ENGINEER_PREFIX = "Reverse engineer:";

    public static void info(final String message, final Object... obj) {
        // Arguments fill the "{}" placeholders in the message, in order.
        LOGGER.info(message, obj);
    }

    public static void exception(final Throwable throwable) {
        // The throwable's own message is used as the log text, followed by its stack trace.
        LOGGER.error(throwable.getMessage(), throwable);
    }

    public static void exception(final String message, final Throwable throwable) {
        LOGGER.error(message, throwable);
    }

    public static final void debug(final String message) {
        LOGGER.debug(message);
    }

    public static final void debug(final String message, final Object first) {
        LOGGER.debug(message, first);
    }

    public static final void debug(final String message, final Object first, final Object second) {
        LOGGER.debug(message, first, second);
    }

    /**
     * Log a message at the DEBUG level according to the specified format and
     * arguments.
     * <p/>
     * 
     * @param message the format string
     * @param first  the first argument
     * @param second the second argument
     * @param third  the third argument
     */
    public static final void debug(final String message, final Object first, final Object second, final Object third) {
        LOGGER.debug(message, first, second, third);
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param message the message string to be logged
     */
    public static final void error(final String message) {
        LOGGER.error(message);
    }

    public static final void openDesignDebug(final String description, final LogStep logStep) {
        // E.g. ("tables", STARTED) logs "Opening design: tables STARTED" at DEBUG level.
        debug(OPENING_DESIGN_PREFIX + " {} {}", description, logStep.toString());
    }

    public static final void openDesignDebug(final String description, final String instanceName, final LogStep logStep) {
        // With an instance name, e.g. ("table", "ORDERS", COMPLETED), the line is "Opening design:
        // table 'ORDERS' COMPLETED".
        debug(OPENING_DESIGN_PREFIX + " {} '{}' {}", description, instanceName, logStep.toString());
    }

    public static final void saveDesignDebug(final String description, final LogStep logStep) {
        LogUtil.debug(SAVING_DESIGN_PREFIX + " {} {}", description, logStep.toString());
    }

    public static final void saveDesignDebug(final String description, final String instanceName, final LogStep logStep) {
        LogUtil.debug(SAVING_DESIGN_PREFIX + " {} '{}' {}", description, instanceName, logStep.toString());
    }

    public static final void revengDebug(final String description, final LogStep logStep) {
        LogUtil.debug(REVERSE_ENGINEER_PREFIX + " {} {}", description, logStep.toString());
    }

    public static final void revengDebug(final String description, final String instanceName, final LogStep logStep) {
        LogUtil.debug(REVERSE_ENGINEER_PREFIX + " {} '{}' {}", description, instanceName, logStep.toString());
    }

    public static void initFileAppender() throws IOException {

        // reuse existing log file name by deleting before log.info is
        // configured
        final String logFilePath = getLogFilePath();
        FileUtils.deleteFileIfExists(logFilePath);

        final LoggerContext loggerContext = getLoggerContext();

        // also supplies the log level
        final ch.qos.logback.classic.Logger logbackLogger = getLogbackLogger();

        // need this appender to force use of our log file name
        final FileAppender fileAppender = new FileAppender();
        fileAppender.setContext(loggerContext);
        fileAppender.setName("fileAppender");
        fileAppender.setFile(logFilePath);

        final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(loggerContext);
        final String patternStr = "%d{HH:mm:ss.SSS} [%thread] %level - %msg%n";

        encoder.setPattern(patternStr);
        // Logback components need their context set before start, and the encoder must be started
        // before the appender that uses it.
        encoder.start();

        fileAppender.setEncoder(encoder);
        fileAppender.start();

        // From here on the appender receives the messages logged through LOGGER that pass the
        // logger's level.
        logbackLogger.addAppender(fileAppender);

        // log config info to log file
        LOGGER.info("Log File: {}", logFilePath);

        // set default log level
        final Level defaultLevel = Level.DEBUG;
        // The level is set only after the first info line, which is written under whatever level
        // the logger had before.
        logbackLogger.setLevel(defaultLevel);

        LOGGER.info("Logger Level: {}", logbackLogger.getLevel());
    }

    public static final Logger getLogger() {
        return LOGGER;
    }

    /**
     * Returns the logback view of the same logger as LOGGER, which exposes setLevel and
     * addAppender.
     */
    private static ch.qos.logback.classic.Logger getLogbackLogger() {
        final LoggerContext loggerContext = getLoggerContext();
        return loggerContext.getLogger(LOGGER_NAME);
    }

    // =============================================================================================
    // Log Level
    // =============================================================================================

    public static final void setLogLevel(final LogLevel logLevel, final boolean persist) {

        // only change the level when it differs from the current one
        final Level level = Level.toLevel(logLevel.name());
        // Level.toLevel maps an unrecognized name to DEBUG; identity comparison works because
        // logback levels are shared constants, and a logger with no level of its own returns null
        // here, so in that case the level is always set.
        if (level != getLoggerLevel()) {
            setLogbackLevel(level, persist);
        }
    }

    private static Level getLoggerLevel() {
        final ch.qos.logback.classic.Logger logger = getLogbackLogger();
        return logger.getLevel();
    }

    private static void setLogbackLevel(final Level level, final boolean persist) {

        final ch.qos.logback.classic.Logger logger = getLogbackLogger();
        logger.setLevel(level);

        // Logged after the change, so the message appears only if the new level allows INFO.
        LogUtil.info("New logger level: {}", getLoggerLevel());

        // persist in the configuration - for next app start
        if (persist) {
			// The level is saved through the current user's option manager so it can be applied
			// again on the next start.
			final OptionMgr optionMgr = UserLookup.getUser().getOptionMgr("db.explorer.option.mgr");

            // update configuration file
            final String logLevelText = level.toString();
            optionMgr.setTextValue("db.explorer.log.level", logLevelText);

            LogUtil.info("Log level {} persisted to configuration file", logLevelText);

        }

    }

    static public LoggerContext getLoggerContext() {
        // The cast works only when logback is the SLF4J binding in use.
        return (LoggerContext) LoggerFactory.getILoggerFactory();
    }

    static String getLogFolderPath() {
        // APP_FOLDER_PATH is joined directly, so it must end with a separator for logs/ to be a
        // subfolder.
        return UserFileUtils.APP_FOLDER_PATH + "logs/";
    }

    public static String getLogFilePath() {
        return getLogFolderPath() + LOGGER_FILE_NAME;
	}

	// =============================================================================================
    // Misc
    // =============================================================================================

    /**
     * @return always false
     */
    public static boolean isTestMode() {
		return false;
    }

    @Deprecated
    public static void logMsg(final String msg) {
        info(msg);
    }

    @Deprecated
    public static void logMsg(final Object objectWithError, final String msg) {
        // The simple class name prefixes the text, e.g. an OrderDao object with "saved" logs
        // "OrderDao - saved".
        final String
        className = objectWithError.getClass().getSimpleName();
        logMsg(className + " - " + msg);
    }

    @Deprecated
    public static void logErr(final String msg) {
        error(msg);
    }

    @Deprecated
    public static void logErr(final Object objectWithError, final String msg) {
        final String className = objectWithError.getClass().getSimpleName();
        error(className + " - " + msg);
    }

    @Deprecated
    public static void logRevEngError(final Exception ex, final String metaCtrlNm, final String objDesc) {
        // E.g. (ex, "Tables", "ORDERS") logs "Tables - Reverse Engineer Error - ORDERS: " plus the
        // exception message, with its stack trace.
        final String message = metaCtrlNm + " - Reverse Engineer Error - " + objDesc + ": " + ex.getMessage();

        exception(message, ex);
    }

    @Deprecated
    public static void printStackTrace(final Exception ex) {
        // Logs at ERROR with the stack trace through the logger, instead of printing to standard
        // error.
        exception(ex);
    }

}
