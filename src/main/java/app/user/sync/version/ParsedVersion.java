/*
 * Parses a version string into a tree of typed items and orders versions by walking two such trees
 * side by side. The constructor splits the lowercased text on '.', '-' and digit/letter
 * boundaries, turns each piece into a number item (sized by its digit count) or a qualifier item,
 * then trims trailing zero-like items so that "1", "1.0" and "1.0-final" compare and hash as
 * equal. Comparison, equality and hashing all go through the root ItemList. Each item kind reports
 * a type code that the others use to settle cross-kind order: qualifier below list below int below
 * long below big integer.
 */
package app.user.sync.version;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * compareTo casts its argument to ParsedVersion, so comparing with any other type fails with a
 * ClassCastException.
 */
public class ParsedVersion implements Comparable {
   /**
    * Text as given, unchanged by parsing and returned by toString; items.toString() gives the
    * normalized form instead.
    */
   public String raw;
   /**
    * Root of the parsed tree. Parsing only ever descends into a newly added sublist, so each list
    * holds at most one nested ItemList, always as its last element.
    */
   public ParsedVersion.ItemList items;

   public ParsedVersion(String raw) {
      this.raw = raw;
      this.items = new ParsedVersion.ItemList();
      // A fixed locale makes "RC" and "rc" parse alike whatever the default locale is.
      String lower = raw.toLowerCase(Locale.ENGLISH);
      ArrayList list = this.items;
      // Holds every list created, parent before child, so the trimming pass below pops them
      // deepest first.
      Deque stack = new ArrayDeque<>();
      stack.push(list);
      int start = 0;
      // Tells whether the current piece is made of digits, which decides if a piece closed by a
      // separator becomes a number or a qualifier.
      boolean inDigits = false;

      // '.' ends an item, '-' and digit/letter transitions open a nested list
      for (int index = 0; index < lower.length(); index++) {
         char current = lower.charAt(index);
         if (current == '.') {
            // An empty piece is stored as zero, so ".5" parses to [0, 5] and equals "0.5", and
            // "1..2" equals "1.0.2".
            if (index == start) {
               list.add(ParsedVersion.IntItem.ZERO);
            } else {
               list.add(parseItem(inDigits, lower.substring(start, index)));
            }

            start = index + 1;
         } else if (current == '-') {
            // A dash closes the piece like a dot but then opens a nested list, so "1-1" parses to
            // [1, [1]] and sorts below "1.1", because a list ranks below an int.
            if (index == start) {
               list.add(ParsedVersion.IntItem.ZERO);
            } else {
               list.add(parseItem(inDigits, lower.substring(start, index)));
            }

            start = index + 1;
            ParsedVersion.ItemList sublist = new ParsedVersion.ItemList();
            list.add(sublist);
            stack.push(sublist);
            list = sublist;
         } else {
            boolean digit = Character.isDigit(current);
            boolean nextInDigits = true;
            if (digit) {
               // The index > start guard skips a split right after a separator, where inDigits
               // still describes the previous piece.
               if (!inDigits && index > start) {
                  // Letters directly followed by a digit are built with followedByDigit true,
                  // which expands a lone a, b or m; for example, "1a1" ends as [1, [alpha, [1]]].
                  list.add(new ParsedVersion.QualifierItem(lower.substring(start, index), true));
                  ParsedVersion.ItemList sublist = new ParsedVersion.ItemList();
                  list.add(sublist);
                  stack.push(sublist);
                  list = sublist;
                  start = index;
               }
            } else {
               // A digit run followed by a letter is closed as a number and a new list is opened,
               // so "1rc" parses to [1, [rc]].
               if (inDigits && index > start) {
                  list.add(parseItem(true, lower.substring(start, index)));
                  ParsedVersion.ItemList sublist = new ParsedVersion.ItemList();
                  list.add(sublist);
                  stack.push(sublist);
                  list = sublist;
                  start = index;
               }

               nextInDigits = false;
            }

            inDigits = nextInDigits;
         }
      }

      // Text ending in a separator leaves start equal to the length, so nothing is added here;
      // "1." and "1-" both reduce to [1] after trimming, and "" gives an empty tree equal to "0".
      if (lower.length() > start) {
         list.add(parseItem(inDigits, lower.substring(start)));
      }

      // drop trailing zero items from every list
      while(!stack.isEmpty()) {
         // Deepest lists are trimmed first, so a nested list that shrinks to empty already counts
         // as zero when its parent is scanned.
         ArrayList current = (ParsedVersion.ItemList)stack.pop();
         int position = current.size();

         while (--position >= 0) {
            ParsedVersion.Item item = (ParsedVersion.Item)current.get(position);
            // Zero means a numeric 0, the release qualifier (ga, final, release or empty) or an
            // empty list.
            if (item.isZero()) {
               current.remove(position);
               continue;
            }

            // A non-empty nested list does not stop the scan, so zeros before it are removed too:
            // "1.0-1" becomes [1, [1]] and equals "1-1".
            if (!(item instanceof ParsedVersion.ItemList)) {
               break;
            }
         }
      }

   }

   /**
    * Digit text becomes an IntItem, LongItem or BigIntegerItem, chosen by its length after leading
    * zeros are stripped. Other text becomes a QualifierItem without single-letter expansion.
    */
   public static ParsedVersion.Item parseItem(boolean numeric, String text) {
      int index = 0;
      if (numeric) {
         if (text != null && !text.isEmpty()) {
            // Leading zeros are dropped as well, so "007" becomes "7"; stopping at the last index
            // keeps at least one digit.
            for (; index < text.length(); index++) {
               // Text made only of zeros, such as "000", is reduced to a single "0".
               if (text.charAt(index) != '0' || index == text.length() - 1) {
                  text = text.substring(index);
                  break;
               }
            }
         } else {
            // Null or empty numeric text counts as zero.
            text = "0";
         }

         // Nine digits always fit an int and eighteen a long. With leading zeros gone, more digits
         // means a larger value, so the kinds can order each other by type alone: any LongItem is
         // at least 1000000000 and exceeds every IntItem.
         if (text.length() <= 9) {
            return new ParsedVersion.IntItem(text);
         }

         if (text.length() <= 18) {
            return new ParsedVersion.LongItem(text);
         }

         return new ParsedVersion.BigIntegerItem(text);
      }

      // Text reaching here is never followed by a digit, so "1-a" keeps the unknown qualifier "a"
      // rather than alpha.
      return new ParsedVersion.QualifierItem(text, false);
   }

   @Override
   public int compareTo(Object other) {
      return this.items.compareTo(((ParsedVersion)other).items);
   }

   @Override
   public boolean equals(Object other) {
      // Equality compares the trimmed trees, so "1.0" equals "1" even though raw differs; hashCode
      // follows the same tree.
      return other instanceof ParsedVersion && this.items.equals(((ParsedVersion)other).items);
   }

   @Override
   public int hashCode() {
      return this.items.hashCode();
   }

   @Override
   public String toString() {
      // Returns the input text; the normalized form of "1a1" is items.toString(), which gives
      // "1-alpha-1".
      return this.raw;
   }

   /**
    * Holds numbers of nineteen or more digits, which rank above every other item kind.
    */
   public static class BigIntegerItem implements ParsedVersion.Item {
      public final BigInteger value;

      public BigIntegerItem(String text) {
         this.value = new BigInteger(text);
      }

      @Override
      public int compareTo(ParsedVersion.Item other) {
         // Null stands for a missing item on the shorter side; only a non-zero value beats it.
         if (other == null) {
            return !BigInteger.ZERO.equals(this.value) ? 1 : 0;
         }

         int type = other.getType();
         if (type != 0) {
            // Codes 1 to 4 are the qualifier, list, int and long kinds, all of which rank below a
            // big integer.
            if (type != 1 && type != 2 && type != 3 && type != 4) {
               StringBuilder builder = new StringBuilder("invalid item: ");
               builder.append(other.getClass());
               throw new IllegalStateException(builder.toString());
            }

            return 1;
         }

         return this.value.compareTo(((ParsedVersion.BigIntegerItem)other).value);
      }

      @Override
      public int getType() {
         return 0;
      }

      @Override
      public boolean isZero() {
         return BigInteger.ZERO.equals(this.value);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }

         if (other != null && ParsedVersion.BigIntegerItem.class == other.getClass()) {
            ParsedVersion.BigIntegerItem item = (ParsedVersion.BigIntegerItem)other;
            return this.value.equals(item.value);
         }

         return false;
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public String toString() {
         return this.value.toString();
      }
   }

   public static class IntItem implements ParsedVersion.Item {
      /**
       * Shared zero for empty pieces between separators; comparison and equals go by value, not
       * identity.
       */
      public static final ParsedVersion.IntItem ZERO = new ParsedVersion.IntItem();
      public final int value;

      public IntItem() {
         this.value = 0;
      }

      public IntItem(String text) {
         this.value = Integer.parseInt(text);
      }

      @Override
      public int compareTo(ParsedVersion.Item other) {
         int result = 0;
         if (other == null) {
            // Comparing "1.1" with "1" reaches 1 against null here and returns 1, so "1.1" is the
            // larger version.
            return this.value != 0 ? 1 : result;
         }

         int type = other.getType();
         if (type != 0) {
            // Qualifiers and lists rank below any number.
            if (type == 1 || type == 2) {
               return 1;
            }

            if (type == 3) {
               int otherValue = ((ParsedVersion.IntItem)other).value;
               int thisValue = this.value;
               if (thisValue < otherValue) {
                  result = -1;
               } else if (thisValue != otherValue) {
                  result = 1;
               }
               return result;
            }

            // Longs (type 4) and big integers (type 0) fall through to -1, since they always hold
            // more digits.
            if (type != 4) {
               StringBuilder builder = new StringBuilder("invalid item: ");
               builder.append(other.getClass());
               throw new IllegalStateException(builder.toString());
            }
         }

         return -1;
      }

      @Override
      public int getType() {
         return 3;
      }

      @Override
      public boolean isZero() {
         return this.value == 0;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }

         if (other != null && ParsedVersion.IntItem.class == other.getClass()) {
            ParsedVersion.IntItem item = (ParsedVersion.IntItem)other;
            return this.value == item.value;
         }

         return false;
      }

      @Override
      public int hashCode() {
         return this.value;
      }

      @Override
      public String toString() {
         return Integer.toString(this.value);
      }
   }

   /**
    * Nested part of a version. Its compareTo walks both lists pairwise and pads the shorter one
    * with null.
    */
   public static class ItemList extends ArrayList<ParsedVersion.Item> implements ParsedVersion.Item {
      public ItemList() {
      }

      @Override
      public int compareTo(ParsedVersion.Item other) {
         // Against a missing item, an empty list ties and otherwise its first element decides.
         // "1a1" against "1" compares [alpha, [1]] with null; alpha sorts below release, so "1a1"
         // < "1".
         if (other == null) {
            if (this.size() == 0) {
               return 0;
            }

            return this.get(0).compareTo((ParsedVersion.Item)null);
         }

         int type = other.getType();
         if (type != 0) {
            // A list ranks above a qualifier (type 1), so the initial 1 is returned directly for
            // it.
            int result = 1;
            if (type != 1) {
               if (type != 2) {
                  if (type != 3 && type != 4) {
                     StringBuilder builder = new StringBuilder("invalid item: ");
                     builder.append(other.getClass());
                     throw new IllegalStateException(builder.toString());
                  }

                  // Int and long items rank above a list.
                  return -1;
               }

               Iterator<ParsedVersion.Item> left = this.iterator();
               Iterator<ParsedVersion.Item> right = ((ParsedVersion.ItemList)other).iterator();

               do {
                  if (!left.hasNext() && !right.hasNext()) {
                     return 0;
                  }

                  ParsedVersion.Item leftItem;
                  if (left.hasNext()) {
                     leftItem = left.next();
                  } else {
                     leftItem = null;
                  }

                  ParsedVersion.Item rightItem;
                  if (right.hasNext()) {
                     rightItem = right.next();
                  } else {
                     rightItem = null;
                  }

                  // When only the right side has an item, that item is compared against null and
                  // the sign is flipped, because no method can be called on the null left side.
                  if (leftItem == null) {
                     if (rightItem == null) {
                        result = 0;
                     } else {
                        result = rightItem.compareTo(leftItem) * -1;
                     }
                  } else {
                     result = leftItem.compareTo(rightItem);
                  }
               } while (result == 0);
            }

            return result;
         }

         // Reached for a big integer (type 0), which ranks above a list.
         return -1;
      }

      @Override
      public int getType() {
         return 2;
      }

      @Override
      public boolean isZero() {
         // An empty list counts as zero, which lets the trimming pass delete nested lists left
         // empty.
         return this.size() == 0;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         Iterator iterator = this.iterator();

         while(iterator.hasNext()) {
            ParsedVersion.Item item = (ParsedVersion.Item)iterator.next();
            if (builder.length() > 0) {
               char separator;
               // Nested lists are written after '-' and other items after '.', so "1.0-FINAL"
               // prints as "1" and "1b2" as "1-beta-2".
               if (item instanceof ParsedVersion.ItemList) {
                  separator = '-';
               } else {
                  separator = '.';
               }

               builder.append(separator);
            }

            builder.append(item);
         }

         return builder.toString();
      }
   }

   /**
    * Holds numbers of ten to eighteen digits, ranking above ints, lists and qualifiers and below
    * big integers.
    */
   public static class LongItem implements ParsedVersion.Item {
      public final long value;

      public LongItem(String text) {
         this.value = Long.parseLong(text);
      }

      @Override
      public int compareTo(ParsedVersion.Item other) {
         int result = 0;
         if (other == null) {
            return this.value != 0L ? 1 : result;
         }

         int type = other.getType();
         if (type != 0) {
            if (type != 1 && type != 2 && type != 3) {
               if (type != 4) {
                  StringBuilder builder = new StringBuilder("invalid item: ");
                  builder.append(other.getClass());
                  throw new IllegalStateException(builder.toString());
               }

               long otherValue = ((ParsedVersion.LongItem)other).value;
               long thisValue = this.value;
               if (thisValue < otherValue) {
                  result = -1;
               } else if (thisValue != otherValue) {
                  result = 1;
               }
               return result;
            }

            return 1;
         }

         return -1;
      }

      @Override
      public int getType() {
         return 4;
      }

      @Override
      public boolean isZero() {
         return this.value == 0L;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }

         if (other != null && ParsedVersion.LongItem.class == other.getClass()) {
            ParsedVersion.LongItem item = (ParsedVersion.LongItem)other;
            return this.value == item.value;
         }

         return false;
      }

      @Override
      public int hashCode() {
         long value = this.value;
         // Folds the high 32 bits into the low ones, the same mix Long.hashCode uses.
         return (int)(value ^ value >>> 32);
      }

      @Override
      public String toString() {
         return Long.toString(this.value);
      }
   }

   /**
    * Node contract: getType codes are 0 big integer, 1 qualifier, 2 list, 3 int and 4 long. Every
    * compareTo accepts null for a missing item.
    */
   public interface Item {
      int compareTo(ParsedVersion.Item other);

      boolean isZero();

      int getType();
   }

   public static class QualifierItem implements ParsedVersion.Item {
      /**
       * Position here is the sort order: alpha < beta < milestone < rc < snapshot < release
       * (empty) < sp, with unknown qualifiers after sp.
       */
      public static final List<String> KNOWN_QUALIFIERS = Arrays.asList(new String[]{"alpha", "beta", "milestone", "rc", "snapshot", "", "sp"});
      /**
       * Alternate spellings: ga, final and release map to the empty release qualifier, and cr maps
       * to rc.
       */
      public static final Properties ALIASES = new Properties();
      /**
       * Order string of the empty release qualifier, "5" for the list above; a qualifier is zero
       * when its order equals it.
       */
      public static final String RELEASE_VERSION_INDEX;
      public final String value;

      static {
         ALIASES.put("ga", "");
         ALIASES.put("final", "");
         ALIASES.put("release", "");
         ALIASES.put("cr", "rc");
         RELEASE_VERSION_INDEX = String.valueOf(KNOWN_QUALIFIERS.indexOf(""));
      }

      /**
       * After letters that a digit directly follows, a lone a, b or m (character codes 97, 98 and
       * 109) is read as alpha, beta or milestone; aliases are applied afterwards.
       */
      public QualifierItem(String text, boolean followedByDigit) {
         String name = text;
         if (followedByDigit) {
            name = text;
            if (text.length() == 1) {
               char first = text.charAt(0);
               if (first != 97) {
                  if (first != 98) {
                     name = text;
                     if (first == 109) {
                        name = "milestone";
                     }
                  } else {
                     name = "beta";
                  }
               } else {
                  name = "alpha";
               }
            }
         }

         this.value = ALIASES.getProperty(name, name);
      }

      /**
       * Unknown qualifiers get the list size, a dash and the name, for example "7-foo". As a
       * string this sorts above every single-digit index and orders unknown names alphabetically,
       * which holds only while every known index is one digit.
       */
      public static String qualifierOrder(String qualifier) {
         int index = KNOWN_QUALIFIERS.indexOf(qualifier);
         return index == -1 ? KNOWN_QUALIFIERS.size() + "-" + qualifier : String.valueOf(index);
      }

      @Override
      public int compareTo(ParsedVersion.Item other) {
         if (other == null) {
            // Against a missing item a qualifier is measured against release: "1-rc" compares "3"
            // with "5" and sorts below "1", while "1-sp" sorts above it.
            return qualifierOrder(this.value).compareTo(RELEASE_VERSION_INDEX);
         }

         int type = other.getType();
         if (type != 0) {
            if (type == 1) {
               return qualifierOrder(this.value).compareTo(qualifierOrder(((ParsedVersion.QualifierItem)other).value));
            }

            // Lists and every number kind rank above a qualifier.
            if (type == 2) {
               return -1;
            }

            if (type != 3 && type != 4) {
               StringBuilder builder = new StringBuilder("invalid item: ");
               builder.append(other.getClass());
               throw new IllegalStateException(builder.toString());
            }
         }

         return -1;
      }

      @Override
      public int getType() {
         return 1;
      }

      @Override
      public boolean isZero() {
         // True only for the release qualifier, meaning the empty string after alias mapping.
         return qualifierOrder(this.value).compareTo(RELEASE_VERSION_INDEX) == 0;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }

         if (other != null && ParsedVersion.QualifierItem.class == other.getClass()) {
            ParsedVersion.QualifierItem item = (ParsedVersion.QualifierItem)other;
            return this.value.equals(item.value);
         }

         return false;
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public String toString() {
         return this.value;
      }
   }
}
