/*
 * Holds three fixed int constants that other code can reference by name.
 */
package ids;

public final class ViewIds {

  public static final int resIdFirst = 2131362221;
  public static final int resIdSecond = 2131362590;
  public static final int resIdThird = 2131362772;
}
