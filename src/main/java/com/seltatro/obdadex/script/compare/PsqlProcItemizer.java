/*
 * Splits a PostgreSQL procedure's name and source text into parts that can be compared one by one:
 * a normalized signature, the body with its quoting removed, a copy of that body without
 * backslashes, the language and the return type. All parsing runs once in the constructor, and the
 * getters only return the stored fields. The body, language and return type are each found by
 * swapping a keyword for a marker and taking the text between two markers. The signature keeps the
 * simple name and replaces each argument with a type name from PsqlTypeSvr where one can be found.
 */
package com.seltatro.obdadex.script.compare;

import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.metaData.PsqlTypeSvr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PsqlProcItemizer
{

    private Proc proc_;

    private String comparableNm_;
    private String body_;
    private String bodyRemoveEscapes_;
    private String language_;
    private String returnType_;

    /**
     * These three-character markers replace a keyword match so that indexOf can find it, and their
     * length is added to step past them.
     */
    private static final String START_DELIM = "_S_";
    private static final String END_DELIM = "_E_";

    // ///////////////////////////////////////////////////////////////////
    // CONSTRUCTOR METHODS
    // ///////////////////////////////////////////////////////////////////
    public PsqlProcItemizer(Proc proc)
    {
        // The proc must be stored before itemize runs, because every parser reads it.
        proc_ = proc;
        itemize();
    }

    // ///////////////////////////////////////////////////////////////////
    // PUBLIC
    // ///////////////////////////////////////////////////////////////////
    public String getComparableNm()
    { return this.comparableNm_; }

    public String getBody()
    { return this.body_; }

    public String getLanguage()
    { return this.language_; }

    public String getReturnType()
    { return this.returnType_; }

    public String getBodyRemoveEscapes()
    { return this.bodyRemoveEscapes_; }

    // ///////////////////////////////////////////////////////////////////
    // PRIVATE
    // ///////////////////////////////////////////////////////////////////
    private void itemize()
    {
        // The order matters because parseRemoveEscapes works on the body_ that parseBody has just
        // set.
        this.parseComparableNm();
        this.parseBody();
        this.parseRemoveEscapes();
        this.parseLanguage();
        this.parseReturnType();
    }

    private void parseComparableNm()
    {
        // The name is lowercased, so two signatures that differ only in case give the same
        // comparable name.
        String fullNm = proc_.getName().toLowerCase();

        int argStart = fullNm.indexOf("(");
        int argEnd = StrHelper.getClosingBracketPos(fullNm, 0);

        if ((argStart >= 0) && (argEnd >= 0))
        {
            // Simple name without the argument list
            String simpleNm = fullNm.substring(0, argStart).trim();

            // Full argument list
            String argStr = fullNm.substring(argStart + 1, argEnd);

            // Strip out the brackets
            argStr = argStr.replaceAll("\\(", " ");
            // Inner brackets from a type modifier become spaces so they do not stick to the type
            // word; for example, 'numeric(10)' becomes 'numeric 10 ', which still contains '
            // numeric '.
            argStr = argStr.replaceAll("\\)", " ");

            // Build a converted list of argument types
            PsqlTypeSvr typesSvr = new PsqlTypeSvr();
            List typeNms = typesSvr.getTypeNms();
            List aliasesList = typesSvr.getAliasesList();
            Map aliasesMap = typesSvr.getAliasesMap();

            StringBuffer sbNewArgs = new StringBuffer();

            // If 'integer' is among the type names, then 'Foo(x INTEGER)' ends up as
            // 'foo(integer)', because the argument name x is dropped.
            String[] argPhrases = argStr.split(",");
            for (int i = 0; i < argPhrases.length; i++)
            {
                String argPhraseRaw = argPhrases[i].trim();

                // Padding both the phrase and each type name with spaces makes the match
                // whole-word, so ' int ' cannot match inside ' integer '.
                String argPhrase = " " + argPhraseRaw + " ";
                argPhrase = StrHelper.removeFormatting(argPhrase);

                boolean matched = false;
                Iterator itTypes = typeNms.iterator();
                // The first type name found, in list order, wins, and the loop stops there.
                while ((itTypes.hasNext()) && (matched == false))
                {
                    String typeNm = (String) itTypes.next();
                    String typeNmPadded = " " + typeNm + " ";
                    if (argPhrase.indexOf(typeNmPadded) >= 0)
                    {
                        matched = true;

                        if (sbNewArgs.length() > 0)
                        {
                            sbNewArgs.append(", ");
                        }

                        sbNewArgs.append(typeNm);
                    }
                }

                // Check the aliases list if all
                //  standard type names failed.
                Iterator itAliases = aliasesList.iterator();
                // This loop is skipped when a standard name already matched, and a matching alias
                // is written as the type name that aliasesMap gives for it.
                while ((itAliases.hasNext()) && (matched == false))
                {
                    String aliasNm = (String) itAliases.next();
                    String aliasNmPadded = " " + aliasNm + " ";
                    if (argPhrase.indexOf(aliasNmPadded) >= 0)
                    {
                        matched = true;

                        if (sbNewArgs.length() > 0)
                        {
                            sbNewArgs.append(", ");
                        }

                        String typeNm = (String) aliasesMap.get(aliasNm);
                        sbNewArgs.append(typeNm);
                    }
                }

                // If nothing matched, use what we got
                if (matched == false)
                {
                    // An argument that matches nothing keeps its trimmed raw text, argument name
                    // included.
                    if (sbNewArgs.length() > 0)
                    {
                        sbNewArgs.append(", ");
                    }

                    sbNewArgs.append(argPhraseRaw);
                }
            }

            // Combine the simple name and converted
            //  arguments for the final result
            this.comparableNm_ = simpleNm + "(" + sbNewArgs.toString() + ")";
        }
        else
        {
            this.comparableNm_ = fullNm;
        }
    }

    private void parseBody()
    {
        // Positions are found in a lowercased copy and then used to cut the original source, so
        // the body keeps its case.
        String srcLc = proc_.getSource().toLowerCase();

        String srcLcB = srcLc.replaceFirst("\\sas\\s", START_DELIM);
        String srcLcC = srcLcB.replaceFirst("\\slanguage\\s", END_DELIM);

        int start = srcLcC.indexOf(START_DELIM) + START_DELIM.length();
        int end = srcLcC.indexOf(END_DELIM);

        if ((start >= 0) && (end >= 0) && (end > start))
        {
            // Each marker is one character shorter than the whitespace-wrapped keyword it
            // replaces, so every index after the first marker is one lower than in the original.
            // For ' as X language ', start lands on the space after 'as', and end + 1 lands on the
            // space before 'language'; trim then removes both spaces.
            body_ = proc_.getSource().substring(start, end + 1);
            body_ = body_.trim();

            if (body_.startsWith("$$"))
            {
                // After a leading '$$', the last two characters are taken to be the closing '$$'.
                body_ = body_.substring(2, body_.length() - 2);
                body_ = body_.trim();
            }

            // Some bodies have a $Body$ tag prior ot the
            //  beginning of the dollar-dollar tag.
            if (body_.regionMatches(true, 0, "$BODY$", 0, 6))
            {
                body_ = body_.substring(6, body_.length() - 6);
                body_ = body_.trim();
            }
            else if (body_.startsWith("'"))
            {
                // The single-quoted form drops the outer quotes and then turns each doubled quote
                // back into one.
                body_ = body_.substring(1, body_.length() - 1);
                body_ = body_.trim();

                // All apostrophes or single quotes are escaped with
                //  two successive apostrophes or single quotes.
                body_ = body_.replaceAll("''", "'");
            }

            // Don't lowercase yet, remove escapes first
            body_ = body_;
        }
        else
        {
            // When the markers are not found in order, the whole lowercased source is kept as the
            // body, and a warning is shown.
            body_ = srcLc;

            GuiMessageHelper.showWarningMsg(
                    null,
                    "Forward Engineer Script Generatoin",
                    "Could not parse store procedure: " + StrHelper.getNullSafeName(proc_));
        }
    }

    private void parseRemoveEscapes()
    {
        // The regex matches a single backslash, so every backslash is removed.
        bodyRemoveEscapes_ = body_.replaceAll("\\\\", "");
    }

    private void parseLanguage()
    {
        String srcLc = proc_.getSource().toLowerCase();
        srcLc = srcLc.replaceFirst("\\slanguage\\s", START_DELIM);
        // Every semicolon becomes a marker, and end is searched from start, so the language ends
        // at the first semicolon after it. For example, " language 'plpgsql';" gives plpgsql once
        // the quotes are removed.
        srcLc = srcLc.replaceAll(";", END_DELIM);

        int start = srcLc.indexOf(START_DELIM) + START_DELIM.length();
        int end = srcLc.indexOf(END_DELIM, start);

        if ((start >= 0) && (end >= 0))
        {
            language_ = srcLc.substring(start, end);
            language_ = language_.replaceAll("'", "");
            language_ = language_.trim();
        }
        else
        {
            language_ = "unknown";
        }
    }

    private void parseReturnType()
    {
        String srcLc = proc_.getSource().toLowerCase();
        srcLc = srcLc.replaceFirst("\\sreturns\\s", START_DELIM);

        // There can be multiple " as " appearances
        //  in the statement, but the first one after
        //  "returns" is what we want.
        srcLc = srcLc.replaceAll("\\sas\\s", END_DELIM);

        int start = srcLc.indexOf(START_DELIM) + START_DELIM.length();
        int end = srcLc.indexOf(END_DELIM, start);

        // If 'returns' is missing, indexOf gives -1 and start becomes 2, which is less than the
        // marker length, so the type becomes 'unknown'. For ' returns integer as $$...' the result
        // is 'integer'.
        if ((start >= START_DELIM.length()) && (end >= 0))
        {
            returnType_ = srcLc.substring(start, end);
            returnType_ = returnType_.trim();
        }
        else
        {
            returnType_ = "unknown";
        }
    }

}
