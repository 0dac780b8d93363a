package com.rallavio.gcmunwon;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appinfo=0x7f020000;
        public static final int appinfo_e=0x7f020001;
        public static final int appinfo_p=0x7f020002;
        public static final int call=0x7f020003;
        public static final int call1=0x7f020004;
        public static final int call2=0x7f020005;
        public static final int call3=0x7f020006;
        public static final int call_e=0x7f020007;
        public static final int call_p=0x7f020008;
        public static final int callpage=0x7f020009;
        public static final int chat=0x7f02000a;
        public static final int chat_e=0x7f02000b;
        public static final int chat_p=0x7f02000c;
        public static final int comingsoon=0x7f02000d;
        public static final int eat=0x7f02000e;
        public static final int eat_e=0x7f02000f;
        public static final int eat_p=0x7f020010;
        public static final int eatpage=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int info=0x7f020014;
        public static final int info_e=0x7f020015;
        public static final int info_p=0x7f020016;
        public static final int left1=0x7f020017;
        public static final int left2=0x7f020018;
        public static final int left3=0x7f020019;
        public static final int left4=0x7f02001a;
        public static final int middlebar=0x7f02001b;
        public static final int right1=0x7f02001c;
        public static final int right2=0x7f02001d;
        public static final int right3=0x7f02001e;
        public static final int right4=0x7f02001f;
        public static final int schedule=0x7f020020;
        public static final int schedule_e=0x7f020021;
        public static final int schedule_p=0x7f020022;
        public static final int startimg=0x7f020023;
        public static final int teacherinfo=0x7f020024;
        public static final int teacherinfo_e=0x7f020025;
        public static final int teacherinfo_p=0x7f020026;
        public static final int top=0x7f020027;
        public static final int update=0x7f020028;
        public static final int update_bottom=0x7f020029;
        public static final int update_e=0x7f02002a;
        public static final int update_no=0x7f02002b;
        public static final int update_p=0x7f02002c;
        public static final int update_top=0x7f02002d;
        public static final int update_yes=0x7f02002e;
        public static final int webconnect=0x7f02002f;
        public static final int webconnect_e=0x7f020030;
        public static final int webconnect_p=0x7f020031;
    }
    public static final class id {
        public static final int ScrollView1=0x7f05000b;
        public static final int appinfobtn=0x7f050016;
        public static final int call1=0x7f050001;
        public static final int call2=0x7f050002;
        public static final int call3=0x7f050003;
        public static final int call4=0x7f050004;
        public static final int callbtn=0x7f05000f;
        public static final int chatbtn=0x7f050012;
        public static final int eatbtn=0x7f050010;
        public static final int eatnotice=0x7f050005;
        public static final int foods=0x7f05000a;
        public static final int for1=0x7f05001d;
        public static final int generalbar=0x7f05000e;
        public static final int imageView1=0x7f050000;
        public static final int imageView2=0x7f05001c;
        public static final int infobtn=0x7f050013;
        public static final int linearLayout1=0x7f05000c;
        public static final int progressBar1=0x7f050019;
        public static final int refresh=0x7f050018;
        public static final int schedulebtn=0x7f050011;
        public static final int teacherinfobtn=0x7f050014;
        public static final int textView1=0x7f05000d;
        public static final int time=0x7f050009;
        public static final int today=0x7f050008;
        public static final int tomorrow=0x7f050007;
        public static final int updateno=0x7f05001b;
        public static final int updateyes=0x7f05001a;
        public static final int web1=0x7f050017;
        public static final int webconnectbtn=0x7f050015;
        public static final int yesterday=0x7f050006;
    }
    public static final class layout {
        public static final int appinfo=0x7f030000;
        public static final int call=0x7f030001;
        public static final int chat=0x7f030002;
        public static final int eat=0x7f030003;
        public static final int info=0x7f030004;
        public static final int menu=0x7f030005;
        public static final int onlyweb=0x7f030006;
        public static final int start=0x7f030007;
        public static final int update=0x7f030008;
        public static final int web=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int manifest=0x7f040002;
        public static final int systemversion=0x7f040001;
    }
}
