/*
 * Gives each bindable property name a fixed int id. The fields run in one unbroken sequence from
 * 0, in alphabetical order of their names, with _all taking 0 ahead of them.
 */
package com.beltatra.myfarmer;

public class BR {
  /**
   * Zero is held by _all, so the first named property starts at 1. Because the ids follow
   * alphabetical order, adding a name between two others would renumber every id after it.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adtype = 2;

  public static final int author = 3;

  public static final int avatar = 4;

  public static final int croptype = 5;

  public static final int date = 6;

  public static final int desc = 7;

  public static final int district = 8;

  public static final int favcount = 9;

  public static final int fulldate = 10;

  public static final int icon = 11;

  public static final int id = 12;

  public static final int image = 13;

  public static final int index = 14;

  public static final int item = 15;

  public static final int listener = 16;

  public static final int location = 17;

  public static final int msg = 18;

  public static final int name = 19;

  public static final int originid = 20;

  public static final int placename = 21;

  public static final int price = 22;

  public static final int read = 23;

  public static final int reason = 24;

  public static final int state = 25;

  public static final int subdistrict = 26;

  public static final int subject = 27;

  public static final int temp = 28;

  public static final int time = 29;

  public static final int title = 30;

  public static final int url = 31;

  /**
   * This is the highest id, 32, so the table holds 33 ids in all.
   */
  public static final int viewModel = 32;
}
