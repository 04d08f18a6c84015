package com.torvenix.chongya.sandbox;

/**
 * Generated class to expose variable names used by the Android Data Binding library.
 */
public class BR {
  public static final int _all = 0;

  public static final int gameHomeVM = 1;

  public static final int handler = 2;

  public static final int viewModel = 3;
}
