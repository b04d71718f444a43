/*
 * Strips / : ? < > | " ' ! # $ % + = ^ & * _ ` plus newlines and tabs from a name and keeps
 * spaces, dots and hyphens, so "a/b:c_d.apk" becomes "abcd.apk".
 */
package com.fendelix.obsaza.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtil {

   public static String sanitizeFileName(String fileName) {
       Pattern pattern = Pattern.compile("[/\\:?<>|\"'\n\t!#$%+=^&*_`]");
       Matcher matcher = pattern.matcher(fileName);
       fileName = matcher.replaceAll("");
       return fileName;
   }

}
