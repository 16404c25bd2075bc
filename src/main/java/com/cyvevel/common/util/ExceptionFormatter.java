package com.cyvevel.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionFormatter {

    /**
     * The exception's stack trace as text, causes included.
     */
    public static String format(Exception ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
