package com.raltetia.roktux;

public final class R {
   private R() {}

   public static final class attr {
      public static final int location = 2130969427;

      private attr() {}
   }

   public static final class font {
      public static final int rokt_icons = 2131296269;

      private font() {}
   }

   public static final class styleable {
      public static final int[] RoktLayoutView = new int[]{2130969427};
      public static final int RoktLayoutView_location = 0;

      private styleable() {}
   }
}
