package com.unity3d.ads;

public final class R
{

    private R()
    {
    }

    public static final class attr
    {

        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;

        private attr()
        {
        }
    }


    public static final class id
    {

        public static final int none = 0x7f040006;

        private id()
        {
        }
    }


    public static final class integer
    {

        public static final int google_play_services_version = 0x7f050000;

        private integer()
        {
        }
    }


    public static final class string
    {

        public static final int common_google_play_services_unknown_issue = 0x7f08000e;
        public static final int s1 = 0x7f080019;
        public static final int s2 = 0x7f08001a;
        public static final int s3 = 0x7f08001b;
        public static final int s4 = 0x7f08001c;
        public static final int s5 = 0x7f08001d;
        public static final int s6 = 0x7f08001e;
        public static final int s7 = 0x7f08001f;

        private string()
        {
        }
    }


    public static final class style
    {

        public static final int Theme_IAPTheme = 0x7f090001;

        private style()
        {
        }
    }


    public static final class styleable
    {

        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int AdsAttrs[] = {
            0x7f010000, 0x7f010001, 0x7f010002
        };

        private styleable()
        {
        }
    }

}
