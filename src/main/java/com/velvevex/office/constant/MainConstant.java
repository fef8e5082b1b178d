/*
 * Matches file names against document and code extensions and maps a name to its document type
 * code.
 */
package com.velvevex.office.constant;

import java.util.regex.Pattern;

public class MainConstant {
    /** Document extensions by the type codes of MainActivity.isDocumentFile. */
    private static final String[] TYPES = {
            "doc|docx|dot|dotx|dotm",
            "xls|xlsx|xlt|xltx|xltm|xlsm",
            "ppt|pptx|pot|pptm|potx|potm",
            "pdf",
            "txt"};

    public static Pattern getPattern() {
        return extensions(String.join("|", TYPES));
    }

    public static Pattern getCodeFilePattern() {
        return extensions("java|kt|c|cpp|h|hpp|cs|py|js|ts|html|css|xml|json|php|rb|go|swift|sh|sql");
    }

    /** A document's type code, or -1. */
    public static int getFileType(String name) {
        for (int i = 0; i < TYPES.length; i++)
            if (extensions(TYPES[i]).matcher(name).matches())
                return i;
        return -1;
    }

    private static Pattern extensions(String list) {
        // matches() must cover the whole name, so the extension has to follow the last dot;
        // "x.tar.pdf" gives PDF, and a bare "pdf" matches nothing.
        return Pattern.compile(".*\\.(" + list + ")", Pattern.CASE_INSENSITIVE);
    }
}
