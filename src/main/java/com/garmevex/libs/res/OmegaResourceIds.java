package com.garmevex.libs.res;

/**
 * Resource ids of the center icon button library
 */
public final class OmegaResourceIds {

  /**
   * Styleable ids
   */
  public static final class OmegaStyleableIds {
    public static final int[] OmegaCenterIconButton = {
	16843121, 2130968948	};

    /**
     * These indexes address entries of the OmegaCenterIconButton array, so reordering the array
     * means updating them.
     */
    public static final int OmegaCenterIconButton_android_drawablePadding = 0;
    public static final int OmegaCenterIconButton_drawableTint = 1;
  }
  
  /**
   * Dimen ids
   */
  public static final class OmegaDimenIds {
    public static final int omega_default_drawable_padding =
	2131165566;
  }
  
}
