/*
 * Parses a version string into numeric major, minor and patch parts plus a qualifier or qualifier
 * number. Ordering and equality depend only on a ParsedVersion built from the same text. The
 * constructor splits at the first '-', reads the suffix as a number or qualifier, then reads up to
 * three dot-separated numbers from the base. If the base is malformed, the whole string becomes
 * the qualifier and the numbers are cleared.
 */
package app.user.sync.version;

import java.util.StringTokenizer;

import org.apache.commons.lang3.math.NumberUtils;

public class Version implements VersionSpec {
   public ParsedVersion parsed;
   public String qualifier;
   public Integer qualifierNumber;
   public Integer major;
   public Integer minor;
   public Integer patch;

   public Version(String version) {
      this.parsed = new ParsedVersion(version);
      // 45 is '-'; only the first dash splits, so "1.2-rc-1" has suffix "rc-1".
      int dash = version.indexOf(45);
      boolean invalid = false;
      String base;
      String suffix;
      if (dash < 0) {
         base = version;
         suffix = null;
      } else {
         base = version.substring(0, dash);
         suffix = version.substring(dash + 1);
      }

      if (suffix != null) {
         // A multi-digit suffix with a leading zero, such as "01", stays a qualifier instead of
         // becoming the number 1.
         if (suffix.length() != 1 && suffix.startsWith("0")) {
            this.qualifier = suffix;
         } else {
            this.qualifierNumber = parseNumber(suffix);
            if (this.qualifierNumber == null) {
               this.qualifier = suffix;
            }
         }
      }

      // A base starting with '0' takes the dotted path even without a dot, so "01" is rejected by
      // parseIdentifier instead of being read as 1.
      if (base.contains(".") || base.startsWith("0")) {
         StringTokenizer tokenizer = new StringTokenizer(base, ".");
         if (tokenizer.hasMoreTokens()) {
            this.major = parseIdentifier(tokenizer);
            if (this.major == null) {
               invalid = true;
            }
         } else {
            invalid = true;
         }

         if (tokenizer.hasMoreTokens()) {
            this.minor = parseIdentifier(tokenizer);
            if (this.minor == null) {
               invalid = true;
            }
         }

         if (tokenizer.hasMoreTokens()) {
            this.patch = parseIdentifier(tokenizer);
            if (this.patch == null) {
               invalid = true;
            }
         }

         if (tokenizer.hasMoreTokens()) {
            this.qualifier = tokenizer.nextToken();
            invalid = NumberUtils.isDigits(this.qualifier);
         }

         // StringTokenizer silently skips empty parts
         if (base.contains("..") || base.startsWith(".") || base.endsWith(".")) {
            invalid = true;
         }

         // The full input, suffix included, becomes the qualifier.
         if (invalid) {
            this.qualifier = version;
            this.major = null;
            this.minor = null;
            this.patch = null;
            this.qualifierNumber = null;
         }
      } else {
         // A base with no dot and no leading zero must be a plain number; for example, "12-3"
         // gives major 12 and qualifierNumber 3.
         this.major = parseNumber(base);
         if (this.major == null) {
            this.qualifier = version;
            this.qualifierNumber = null;
         }
      }

   }

   @Override
   public int compareTo(VersionSpec other) {
      // Only the parsed trees are compared, so the major, minor, patch and qualifier fields play
      // no part.
      if (other instanceof Version) {
         ParsedVersion parsed = this.parsed;
         ParsedVersion otherParsed = ((Version)other).parsed;
         return parsed.items.compareTo(otherParsed.items);
      } else {
         // Any other VersionSpec is reparsed from its toString() before comparing.
         return this.compareTo(new Version(other.toString()));
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof VersionSpec)) {
         return false;
      }

      return this.compareTo((VersionSpec)other) == 0;
   }

   @Override
   public int hashCode() {
      return this.parsed.hashCode() + 11;
   }

   @Override
   public String toString() {
      return this.parsed.raw;
   }

   public static Integer parseIdentifier(StringTokenizer tokenizer) {
      String token = tokenizer.nextToken();
      // Multi-digit tokens with a leading zero are rejected, while "0" alone is accepted.
      if (token.length() > 1 && token.startsWith("0")) {
         return null;
      }

      return parseNumber(token);
   }

   public static Integer parseNumber(String text) {
      // Empty or non-digit text gives null. Values above Integer.MAX_VALUE, including text too
      // long for a long, also give null instead of throwing.
      if (!NumberUtils.isDigits(text)) {
         return null;
      }

      try {
         long number = Long.parseLong(text);
         if (number > 2147483647L) {
            return null;
         }

         return (int)number;
      } catch (NumberFormatException e) {
         return null;
      }
   }
}
