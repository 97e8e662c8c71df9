/*
 * Three page modes; declaration order gives DEFAULT, OPTIMIZE and CUSTOMIZE the ordinals 0, 1 and
 * 2.
 */
package unnamed;

public enum PageMode {
   DEFAULT,
   OPTIMIZE,
   CUSTOMIZE;
}
