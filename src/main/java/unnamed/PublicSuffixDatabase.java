/*
 * Finds the registrable part of a host name, meaning its public suffix plus one label, using two
 * sorted rule lists read lazily from a gzipped classpath resource. The first matchRules caller to
 * flip listRead loads both lists, other callers block on the latch, and the arrays are published
 * under the object's lock. matchRules checks the labels against exact, then wildcard, then
 * exception rules through the byte-level binary search in findMatchingRule. getEffectiveTldPlusOne
 * turns the chosen rule's label count into how many trailing labels to keep.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PublicSuffixDatabase {
   public static final byte[] WILDCARD_LABEL = new byte[]{(byte)42};
   public static final String[] EMPTY_RULES = new String[0];
   public static final String[] PREVAILING_RULE = new String[]{"*"};
   public static final PublicSuffixDatabase INSTANCE = new PublicSuffixDatabase();
   public byte[] suffixListBytes;
   public byte[] exceptionListBytes;
   public final AtomicBoolean listRead = new AtomicBoolean(false);
   public final CountDownLatch readCompleteLatch = new CountDownLatch(1);

   // Binary search over the newline-separated, sorted rule list for the labels starting at labelIndex.
   public static String findMatchingRule(byte[] bytes, byte[][] labels, int labelIndex) {
      int high = bytes.length;
      int low = 0;

      while(low < high) {
         int lineStart;
         // low and high are byte offsets. The midpoint is moved back to the byte after the
         // previous newline, or to 0 when no newline precedes it.
         for(lineStart = (low + high) / 2; lineStart > -1 && bytes[lineStart] != 10; --lineStart) {
         }

         ++lineStart;
         int offset = 1;
         int lineEnd;
         // Scanning from the second byte to the next newline (10) requires every rule, the last
         // included, to end with a newline.
         while(true) {
            lineEnd = lineStart + offset;
            if(bytes[lineEnd] == 10) {
               break;
            }

            ++offset;
         }

         int ruleLength = lineEnd - lineStart;
         int currentLabel = labelIndex;
         boolean expectDot = false;
         int labelByteIndex = 0;
         int byteIndex = 0;
         int compareResult;
         // Compares as if the labels from labelIndex on were joined by dots. After a label ends,
         // expectDot feeds '.' (46), and labelByteIndex -1 becomes 0 after the increments. For
         // example, labels example, co, uk read from index 1 as co.uk.
         while(true) {
            int labelByte;
            if(expectDot) {
               expectDot = false;
               labelByte = 46;
            } else {
               labelByte = labels[currentLabel][labelByteIndex] & 255;
            }

            compareResult = labelByte - (bytes[lineStart + byteIndex] & 255);
            if(compareResult != 0) {
               break;
            }

            ++byteIndex;
            ++labelByteIndex;
            if(byteIndex == ruleLength) {
               break;
            }

            if(labels[currentLabel].length != labelByteIndex) {
               continue;
            }

            if(currentLabel == labels.length - 1) {
               break;
            }

            ++currentLabel;
            expectDot = true;
            labelByteIndex = -1;
         }

         // A negative result means the labels sort before this line, so high drops to its
         // preceding newline. A positive result moves low past this line's newline.
         if(compareResult >= 0) {
            if(compareResult > 0) {
               ++lineEnd;
               low = lineEnd;
               continue;
            }

            // On a tie so far, the unread byte counts decide, with dots not counted. More label
            // bytes search upward, fewer search downward, and equal counts return the rule. Labels
            // co, uk against rule co.uk leave 0 and 0.
            int ruleBytesLeft = ruleLength - byteIndex;
            int labelBytesLeft = labels[currentLabel].length - labelByteIndex;
            while(true) {
               ++currentLabel;
               if(currentLabel >= labels.length) {
                  break;
               }

               labelBytesLeft += labels[currentLabel].length;
            }

            if(labelBytesLeft >= ruleBytesLeft) {
               if(labelBytesLeft <= ruleBytesLeft) {
                  return new String(bytes, lineStart, ruleLength, ByteUtil.UTF_8);
               }

               ++lineEnd;
               low = lineEnd;
               continue;
            }
         }

         --lineStart;
         high = lineStart;
      }

      return null;
   }

   public String getEffectiveTldPlusOne(String domain) {
      if(domain != null) {
         String[] domainLabels = IDN.toUnicode(domain).split("\\.");
         String[] rule = this.matchRules(domainLabels);
         // A domain that is exactly a public suffix, such as co.uk under rule co.uk, has no
         // registrable part.
         if(domainLabels.length == rule.length && rule[0].charAt(0) != 33) {
            return null;
         } else {
            int labelCount;
            int ruleLength;
            if(rule[0].charAt(0) == 33) {
               labelCount = domainLabels.length;
               ruleLength = rule.length;
            } else {
               labelCount = domainLabels.length;
               ruleLength = rule.length + 1;
            }

            StringBuilder result = new StringBuilder();
            String[] originalLabels = domain.split("\\.");

            for(int i = labelCount - ruleLength; i < originalLabels.length; ++i) {
               result.append(originalLabels[i]);
               result.append('.');
            }

            result.deleteCharAt(result.length() - 1);
            return result.toString();
         }
      } else {
         throw new NullPointerException("domain == null");
      }
   }

   public final void readSuffixLists() throws IOException {
      InputStream resource = PublicSuffixDatabase.class.getResourceAsStream("publicsuffixes.gz");
      // Without the resource neither list is set. The finally block in matchRules still opens the
      // latch, and its null check then throws.
      if(resource == null) {
         return;
      }

      BufferedResource source = ResourceUtil.buffer(new GzipResource(ResourceUtil.source(resource)));
      byte[] suffixBytes;
      byte[] exceptionBytes;
      try {
         suffixBytes = new byte[source.readInt()];
         source.readFully(suffixBytes);
         exceptionBytes = new byte[source.readInt()];
         source.readFully(exceptionBytes);
      } finally {
         ByteUtil.closeQuietly(source);
      }

      synchronized(this) {
         suffixListBytes = suffixBytes;
         exceptionListBytes = exceptionBytes;
      }

      readCompleteLatch.countDown();
   }

   public final String[] matchRules(String[] domainLabels) {
      // Only the thread whose compareAndSet flips listRead does the load, and the get() skips the
      // CAS afterwards. listRead is never reset, so a failed load is not retried and every later
      // call throws below.
      if(!listRead.get() && listRead.compareAndSet(false, true)) {
         boolean interrupted = false;
         try {
            while(true) {
               try {
                  readSuffixLists();
                  break;
               } catch (InterruptedIOException e) {
                  // Retry the read and restore the interrupt flag afterwards
                  interrupted = true;
               } catch (IOException e) {
                  Platform.logger.log(5, "Failed to read public suffix list", e);
                  break;
               }
            }
         } finally {
            // Waiting threads are released even when loading fails, so they reach the check below.
            readCompleteLatch.countDown();
            if(interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      } else {
         try {
            readCompleteLatch.await();
         } catch (InterruptedException ignored) {
         }
      }

      synchronized(this) {
         if(suffixListBytes == null) {
            throw new IllegalStateException("Unable to load publicsuffixes.gz resource from the classpath.");
         }
      }

      byte[][] labels = new byte[domainLabels.length][];
      for(int i = 0; i < domainLabels.length; ++i) {
         labels[i] = domainLabels[i].getBytes(ByteUtil.UTF_8);
      }

      String exactMatch = null;
      // Starting at label 0 tries the longest suffix first, so the first hit is the longest exact
      // rule. For example, a.b.co.uk tries a.b.co.uk, b.co.uk, co.uk, then uk.
      for(int i = 0; i < labels.length; ++i) {
         String rule = findMatchingRule(suffixListBytes, labels, i);
         if(rule != null) {
            exactMatch = rule;
            break;
         }
      }

      String wildcardMatch = null;
      if(labels.length > 1) {
         // The clone is shallow, and pass i sets label i to * before searching from i, giving
         // *.b.co.uk, *.co.uk, then *.uk. The last label is never replaced.
         byte[][] wildcardLabels = (byte[][])labels.clone();
         for(int i = 0; i < wildcardLabels.length - 1; ++i) {
            wildcardLabels[i] = WILDCARD_LABEL;
            String rule = findMatchingRule(suffixListBytes, wildcardLabels, i);
            if(rule != null) {
               wildcardMatch = rule;
               break;
            }
         }
      }

      String exceptionMatch = null;
      if(wildcardMatch != null) {
         for(int i = 0; i < labels.length - 1; ++i) {
            String rule = findMatchingRule(exceptionListBytes, labels, i);
            if(rule != null) {
               exceptionMatch = rule;
               break;
            }
         }
      }

      if(exceptionMatch != null) {
         return ("!" + exceptionMatch).split("\\.");
      }

      if(exactMatch == null && wildcardMatch == null) {
         return PREVAILING_RULE;
      }

      String[] exactRule;
      if(exactMatch != null) {
         exactRule = exactMatch.split("\\.");
      } else {
         exactRule = EMPTY_RULES;
      }

      String[] wildcardRule;
      if(wildcardMatch != null) {
         wildcardRule = wildcardMatch.split("\\.");
      } else {
         wildcardRule = EMPTY_RULES;
      }

      // The rule with more labels wins, and on a tie the wildcard rule wins.
      return exactRule.length <= wildcardRule.length ? wildcardRule : exactRule;
   }
}
