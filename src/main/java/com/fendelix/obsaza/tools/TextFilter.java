/*
 * Holds three regex character-class strings and a method that deletes every match of a given regex
 * from a text.
 */
package com.fendelix.obsaza.tools;

import java.util.regex.Pattern;

/**
 * 类描述 正则过滤器
 */
public class TextFilter {

   //禁止字符
   public String illegalCharPattern = "[/\\:?<>|\"'\n\t!#$%+=^&*_`]";

   //禁止数字输入
   public String digitPattern = "[0-9@/\\:~<>|\"'\n\t#$%+=^&*_`]";

   //允许字符
   public String allowedCharPattern = "[A-Z0-9a-z!@#$%^&*.~///{//}|()'/?><,.`//+-=_//[//]:;]";


   public String removeMatches(String text, String regex) {
      // The pattern is compiled on each call; removing illegalCharPattern from "a?b" gives "ab".
      return Pattern.compile(regex).matcher(text).replaceAll("");
   }
}
