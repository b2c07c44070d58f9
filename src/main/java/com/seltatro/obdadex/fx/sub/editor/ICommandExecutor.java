package com.seltatro.obdadex.fx.sub.editor;

/**
 * Class that can execute commands, either singular or all, and show find.
 * 
 */
public interface ICommandExecutor {

	/**
	 * Executes current command.
	 */
	void executeCommand();

	/**
	 * Executes all commands.
	 */
	void executeAllCommands();

	/**
	 * Shows find.
	 */
	void showFind();
}
