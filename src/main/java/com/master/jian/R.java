package com.master.jian;

public final class R {

    public static final class anim {
        public static final int help_exit=0x7f040000;
        public static final int help_exit2=0x7f040001;
        public static final int in_from_right=0x7f040002;
        public static final int myprogress=0x7f040003;
        public static final int out_from_right=0x7f040004;
        public static final int shake_umeng_socialize_cycle_5=0x7f040005;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f040006;
        public static final int shake_umeng_socialize_dlg_scale=0x7f040007;
        public static final int shake_umeng_socialize_edit_anim=0x7f040008;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f040009;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f04000a;
        public static final int slide_in_from_bottom=0x7f04000b;
        public static final int slide_in_from_top=0x7f04000c;
        public static final int slide_out_to_bottom=0x7f04000d;
        public static final int slide_out_to_top=0x7f04000e;
        public static final int umeng_socialize_fade_in=0x7f04000f;
        public static final int umeng_socialize_fade_out=0x7f040010;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040011;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040012;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040013;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040014;
        public static final int xlistview_progress=0x7f040015;
        public static final int zoom_in=0x7f040016;
        public static final int zoom_in_long=0x7f040017;
        public static final int zoom_out=0x7f040018;
        public static final int zoom_out_long=0x7f040019;
    }


    public static final class array {
        public static final int myShopResumeList=0x7f0c0001;
        public static final int rpca_grade=0x7f0c0002;
        public static final int posterWelfare=0x7f0c0003;
        public static final int reward_list=0x7f0c0004;
        public static final int reward_list_num=0x7f0c0005;
        public static final int tabswitcher=0x7f0c0000;
        public static final int emailSuffix=0x7f0c0006;
    }
    public static final class attr {
        public static final int animate_alpha=0x7f010024;
        public static final int arrayId=0x7f01001e;
        public static final int overscroll_rotation=0x7f01001f;
        public static final int overscroll_translation=0x7f010020;
        public static final int overscroll_animation_duration=0x7f010023;
        public static final int tvTitle=0x7f010025;
        public static final int tvContent=0x7f010026;
        public static final int ivIcon=0x7f010027;
        public static final int commleftText=0x7f010028;
        public static final int commCenterText=0x7f010029;
        public static final int isCommInput=0x7f01002a;
        public static final int isMoreInput=0x7f01002b;
        public static final int commRightImage=0x7f01002c;
        public static final int commRightText=0x7f01002d;
        public static final int commHintText=0x7f01002e;
        public static final int commPhoto=0x7f01002f;
        public static final int isBoxLine=0x7f010030;
        public static final int isLeftStar=0x7f010031;
        public static final int tabBgImage=0x7f010036;
        public static final int tabButtonImage=0x7f010037;
        public static final int commTextLeft=0x7f010038;
        public static final int commTextCenter=0x7f010039;
        public static final int commTextRight=0x7f01003a;
        public static final int cfvLeftImage=0x7f01003b;
        public static final int cfvCenterEdit=0x7f01003c;
        public static final int cfvCenterPwd=0x7f01003d;
        public static final int cfvCenterText=0x7f01003e;
        public static final int textAppearance=0x7f010058;
        public static final int textStyle=0x7f010059;
        public static final int typeface=0x7f01005a;

        public static final int text=0x7f010055;
        public static final int textSize=0x7f010056;
        public static final int textColor=0x7f010057;
        public static final int swipe_translation=0x7f010022;
        public static final int swipe_rotation=0x7f010021;
        public static final int border_width=0x7f010007;
        public static final int border_color=0x7f010008;
        public static final int itImage=0x7f01003f;
        public static final int itText=0x7f010040;
        public static final int DotIsVisibility=0x7f010041;
        public static final int ivLeftSrc=0x7f010042;
        public static final int ivRightSrc=0x7f010043;
        public static final int allBackground=0x7f010044;
        public static final int tvCenterTextColor=0x7f010045;
        public static final int tvCenterText=0x7f010046;
        public static final int tvRightText=0x7f010047;
        public static final int horizontalSpacing=0x7f010048;
        public static final int verticalSpacing=0x7f010049;
        public static final int orientation=0x7f01004a;
        public static final int debugDraw=0x7f01004b;
        public static final int isShowLiudu=0x7f01004c;
        public static final int layout_newLine=0x7f01004d;
        public static final int layout_horizontalSpacing=0x7f01004e;
        public static final int layout_verticalSpacing=0x7f01004f;
        public static final int twoImageLeft=0x7f010032;
        public static final int twoImageRight=0x7f010033;
        public static final int twoName=0x7f010034;
        public static final int twoContent=0x7f010035;
        public static final int titleName=0x7f010000;
        public static final int iBtnBackVisibility=0x7f010001;
        public static final int iBtnRightSrc=0x7f010002;
        public static final int iBtnLeftSrc=0x7f010003;
        public static final int btnRightBg=0x7f010004;
        public static final int btnRightText=0x7f010005;
        public static final int background=0x7f010006;
        public static final int ptrListEmptySrc=0x7f010009;
        public static final int ptrListEmptyText=0x7f01000a;
        public static final int ptrRefreshableViewBackground=0x7f01000b;
        public static final int ptrHeaderBackground=0x7f01000c;
        public static final int ptrHeaderTextColor=0x7f01000d;
        public static final int ptrHeaderSubTextColor=0x7f01000e;
        public static final int ptrMode=0x7f01000f;
        public static final int ptrShowIndicator=0x7f010010;
        public static final int ptrDrawable=0x7f010011;
        public static final int ptrDrawableStart=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010013;
        public static final int ptrOverScroll=0x7f010014;
        public static final int ptrHeaderTextAppearance=0x7f010015;
        public static final int ptrSubHeaderTextAppearance=0x7f010016;
        public static final int ptrAnimationStyle=0x7f010017;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010018;
        public static final int ptrListViewExtrasEnabled=0x7f010019;
        public static final int ptrRotateDrawableWhilePulling=0x7f01001a;
        public static final int ptrAdapterViewBackground=0x7f01001b;
        public static final int ptrDrawableTop=0x7f01001c;
        public static final int ptrDrawableBottom=0x7f01001d;
        public static final int autoStartMarquee=0x7f010053;
        public static final int marqueeSpeed=0x7f010054;
        public static final int outerStrokeWidth=0x7f010051;
        public static final int shadowSpace=0x7f010052;
        public static final int tintColor=0x7f010050;

    }


    public static final class bool {
        public static final int api11=0x7f060000;
    }
    public static final class color {
        public static final int Dark_gray=0x7f07006e;
        public static final int abouttext=0x7f07002a;
        public static final int auth_Red=0x7f070060;
        public static final int authen=0x7f070079;
        public static final int azure=0x7f07000e;
        public static final int back_color=0x7f070021;
        public static final int background=0x7f0700a1;
        public static final int bank_item_no_select_textcolor=0x7f07008d;
        public static final int bank_item_select_textcolor=0x7f07008c;
        public static final int bank_item_textcolor=0x7f07008b;
        public static final int job_details_bottom=0x7f07008e;

        public static final int tvResumePreview_color=0x7f07008f;
        public static final int black=0x7f070001;
        public static final int black_font=0x7f070061;
        public static final int blue=0x7f07000d;
        public static final int blue_text=0x7f070056;
        public static final int blue_text_set=0x7f070055;
        public static final int bpqz=0x7f070014;
        public static final int categoryMenu=0x7f07009b;
        public static final int categoryMenuRed=0x7f07009c;
        public static final int chartsBlack=0x7f0700a5;
        public static final int chartsBlue=0x7f0700a4;
        public static final int chartsGray=0x7f0700a6;
        public static final int chartsGreen=0x7f0700a3;
        public static final int chartsRed=0x7f0700a7;
        public static final int chartsYellow=0x7f0700a2;
        public static final int cir_yellow=0x7f070058;
        public static final int comBlack=0x7f07005b;
        public static final int comButtonNoPress=0x7f07006b;
        public static final int comButtonNormal=0x7f070064;
        public static final int comButtonNormal2=0x7f070069;
        public static final int comButtonNormalLight=0x7f070066;
        public static final int comButtonNormal_red=0x7f070067;
        public static final int comButtonNormal_red2=0x7f070065;
        public static final int comButtonPress=0x7f07006a;
        public static final int commBlue=0x7f070077;
        public static final int commExplain=0x7f070076;
        public static final int commGray=0x7f070072;
        public static final int commGreen=0x7f070075;
        public static final int commLineGray=0x7f070034;
        public static final int commOrange=0x7f070068;
        public static final int commTextColorGray=0x7f070074;
        public static final int commTextColorHint=0x7f070073;
        public static final int commYellow=0x7f070078;
        public static final int comm_btn_bottom_text=0x7f0700ac;
        public static final int comm_text_gray=0x7f070071;
        public static final int comm_tran_half=0x7f070052;
        public static final int commnewLineGray=0x7f07004d;
        public static final int commonBackgroundGray=0x7f07007b;
        public static final int commonBackgroundWhite=0x7f070088;
        public static final int common_input_clean_focus_bg=0x7f07000c;
        public static final int common_input_edittext_bg=0x7f07000a;
        public static final int contrast_green=0x7f07006d;
        public static final int contrast_orange=0x7f07006c;
        public static final int deepblue=0x7f070006;
        public static final int deepthingrey=0x7f070005;
        public static final int dialogcom1=0x7f070022;
        public static final int dialogcom2=0x7f070023;
        public static final int fans_tab_title_focus_color=0x7f070009;
        public static final int fans_top_title_normal_color=0x7f070008;
        public static final int focus_color=0x7f070093;
        public static final int found_hot_gray_tv=0x7f070043;
        public static final int found_search_red=0x7f070044;
        public static final int gray=0x7f07000f;
        public static final int grayButton=0x7f07005a;
        public static final int grayButton_press=0x7f070059;
        public static final int gray_search=0x7f07002b;
        public static final int gray_text=0x7f07005f;
        public static final int green_text=0x7f07005e;
        public static final int gvPositionBg=0x7f070030;
        public static final int hdxx=0x7f070017;
        public static final int info_menu_text=0x7f070032;
        public static final int info_menu_text_selected=0x7f070033;
        public static final int introduce_color=0x7f07004f;
        public static final int introduce_color_press=0x7f070050;
        public static final int job_collection_textcolor=0x7f070089;
        public static final int job_collection_textcolor_blue=0x7f07008a;
        public static final int light_dark=0x7f070081;
        public static final int light_gray=0x7f070029;
        public static final int light_white=0x7f070082;
        public static final int line=0x7f07009a;
        public static final int line_gray=0x7f07004a;
        public static final int location_bg=0x7f070091;
        public static final int location_textColor_englist=0x7f070092;
        public static final int login_accout_item_bg=0x7f070087;
        public static final int login_accout_sep_short=0x7f070086;
        public static final int login_accout_text_bg=0x7f070085;
        public static final int login_text_color_hint=0x7f070051;
        public static final int lpqz=0x7f070013;
        public static final int main_tab_text_color=0x7f0700ad;
        public static final int main_text_color=0x7f070057;
        public static final int maybelike_line_color=0x7f070020;
        public static final int me_user_info_state_color=0x7f0700ae;
        public static final int menuBackgroundBlack=0x7f07005c;
        public static final int menuBackgroundGray=0x7f07005d;
        public static final int menuBackgroundRed=0x7f070063;
        public static final int moreDarkgray=0x7f07007a;
        public static final int mqzph=0x7f070015;
        public static final int msg_blue=0x7f070042;
        public static final int munuBack=0x7f07007f;
        public static final int muti_data_list_bg=0x7f070007;
        public static final int myorder_text_color=0x7f0700af;
        public static final int newLine=0x7f0700ab;
        public static final int new_job_gray=0x7f07004c;
        public static final int nonecolor=0x7f070011;
        public static final int orange=0x7f070003;
        public static final int orange_FF=0x7f070010;
        public static final int orange_money=0x7f07002f;
        public static final int orange_top=0x7f070012;
        public static final int pos_infoerror=0x7f070028;
        public static final int pos_resume=0x7f070027;
        public static final int posbgframe=0x7f07001c;
        public static final int posbgframe1=0x7f07001d;
        public static final int posinfobg=0x7f070019;
        public static final int position_manager_blue=0x7f070046;
        public static final int position_manager_red=0x7f070045;
        public static final int position_select_bg=0x7f07004e;
        public static final int possible_result_points=0x7f07002e;
        public static final int posterDialogBottomDisable=0x7f0700aa;
        public static final int posterSetBottom=0x7f0700a8;
        public static final int posterSetInfoText=0x7f0700a9;
        public static final int postextclo=0x7f07001a;
        public static final int postextclo1=0x7f07001b;
        public static final int postextcol2=0x7f07001e;
        public static final int postextcol3=0x7f07001f;
        public static final int public_job_null_color=0x7f070047;
        public static final int public_job_top_bg=0x7f070048;
        public static final int public_job_top_text=0x7f070049;
        public static final int red=0x7f070002;
        public static final int red_label=0x7f070062;
        public static final int register_bg=0x7f07007c;
        public static final int result_view=0x7f07002c;
        public static final int resumeCloseSreach=0x7f070094;
        public static final int resumeEvaluateFail=0x7f07009e;
        public static final int resumeEvaluateNearly=0x7f07009d;
        public static final int resumePayRewardSuccess=0x7f070099;
        public static final int resumeRecommendLineGray=0x7f070097;
        public static final int resumeRecommendLineGreen=0x7f070096;
        public static final int resume_applyposborder=0x7f070026;
        public static final int resume_chkbg=0x7f070024;
        public static final int resume_noChkbg=0x7f070025;
        public static final int searchJobItemTv=0x7f070084;
        public static final int sex_dialog_btn_chlicked=0x7f070090;
        public static final int sex_text=0x7f0700b0;
        public static final int snsUserNameText=0x7f07009f;
        public static final int step1_gray=0x7f07004b;
        public static final int sz=0x7f070018;
        public static final int task_title_Background=0x7f070054;
        public static final int task_yellow=0x7f070053;
        public static final int textColor=0x7f07007d;
        public static final int textHint=0x7f07007e;
        public static final int textMain=0x7f07006f;
        public static final int textSearch=0x7f070070;
        public static final int text_color_dark=0x7f070083;
        public static final int thingrey=0x7f070004;
        public static final int title_color=0x7f0700a0;
        public static final int title_tab_text_color=0x7f0700b1;
        public static final int transparence=0x7f070031;
        public static final int transparent=0x7f070095;
        public static final int umeng_socialize_color_group=0x7f070036;
        public static final int umeng_socialize_comments_bg=0x7f070035;
        public static final int umeng_socialize_divider=0x7f070039;
        public static final int umeng_socialize_edit_bg=0x7f070040;
        public static final int umeng_socialize_grid_divider_line=0x7f070041;
        public static final int umeng_socialize_list_item_bgcolor=0x7f070038;
        public static final int umeng_socialize_list_item_textcolor=0x7f070037;
        public static final int umeng_socialize_text_friends_list=0x7f07003c;
        public static final int umeng_socialize_text_share_content=0x7f07003d;
        public static final int umeng_socialize_text_time=0x7f07003a;
        public static final int umeng_socialize_text_title=0x7f07003b;
        public static final int umeng_socialize_text_ucenter=0x7f07003f;
        public static final int umeng_socialize_ucenter_bg=0x7f07003e;
        public static final int user_help_image_bg=0x7f07000b;
        public static final int viewfinder_mask=0x7f07002d;
        public static final int walletTitleBg=0x7f070098;
        public static final int white=0x7f070000;
        public static final int wyzp=0x7f070016;
        public static final int yellow=0x7f070080;

    }


    public static final class dimen {
        /**
         * activity边距
         */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        /**
         * Activity部分Title高度
         */
        public static final int activityTitleHeight=0x7f080002;
        public static final int btnTitleWidth=0x7f080003;
        public static final int commTextActivityTitle=0x7f080004;
        public static final int commBtnActivityTitle=0x7f080005;
        /**
         * 通用头像大小
         */
        public static final int commHead=0x7f080012;
        public static final int hr_head_big=0x7f080013;
        public static final int commHeadBig=0x7f080014;
        public static final int commPosterThumb=0x7f080015;

        public static final int comm_fillet_view_height=0x7f080019;

        /**
         * 菜单字体大小
         */
        public static final int menu_text_size=0x7f080023;

        /**
         * 阴影宽度
         */
        public static final int shadow_width=0x7f080025;
        /**
         * slidingmenu距左边值
         */
        public static final int slidingmenu_offset=0x7f080026;
        public static final int more_textsize=0x7f080028;
        public static final int search_job_textsize_big=0x7f080029;
        public static final int search_job_textsize_small=0x7f08002a;
        public static final int date_dialog_text=0x7f080030;
        public static final int date_dialog_text_seleted=0x7f080031;
        public static final int thirty_dip=0x7f08002d;
        public static final int twenty_dip=0x7f08002e;
        /**
         * me界面left
         */
        public static final int me_left=0x7f08000e;
        public static final int boss_detais_text=0x7f080043;
        public static final int fouty_dip=0x7f080047;

        public static final int Menufragment_textsize=0x7f08002b;
        public static final int alphabet_size=0x7f080006;
        public static final int askInterval=0x7f08001d;
        public static final int btn_ellipse_small_padding=0x7f08004a;
        public static final int btn_ellipse_small_padding_left=0x7f08004b;
        public static final int btn_ellipse_small_radius=0x7f080049;
        public static final int chartsLabelTextSize=0x7f08005f;
        public static final int chartsLabelViewWidth=0x7f08005d;
        public static final int chartsLabelViewheight=0x7f08005e;
        public static final int commBottomLayoutHeight=0x7f08006c;
        public static final int commButtonHeight=0x7f080011;
        public static final int commEditTextHeight=0x7f080052;
        public static final int commExplainText=0x7f080042;
        public static final int commHightNavigation=0x7f080041;
        public static final int commIntervalTop=0x7f08001e;
        public static final int commListMarginLeftRight=0x7f080039;
        public static final int commMarginInBottom=0x7f080021;
        public static final int commMarginInLeft=0x7f08001f;
        public static final int commMarginInTop=0x7f080020;
        public static final int commMarginTextTop=0x7f08003b;
        public static final int commMarginTop=0x7f08003c;
        public static final int commPayEditTextHeight=0x7f080053;
        public static final int commTextBlue=0x7f08003d;
        public static final int commTextMarginBottomTop=0x7f080022;
        public static final int commTextNavigation=0x7f08003f;
        public static final int commTextNormal=0x7f08003e;
        public static final int common_dialog_padding=0x7f080016;
        public static final int common_min_text_size=0x7f080017;
        public static final int fifteen=0x7f080032;
        public static final int fifteen_dip=0x7f08002f;
        public static final int five_dip=0x7f08003a;
        public static final int footer_height=0x7f08005b;
        public static final int footer_padding=0x7f08005c;
        public static final int header_footer_left_right_padding=0x7f08000c;
        public static final int header_footer_top_bottom_padding=0x7f08000d;
        public static final int header_height=0x7f08005a;
        public static final int height_top_bar=0x7f08004f;
        public static final int hrListItemNameTextSize=0x7f08006d;
        public static final int hrResumeAddAttach=0x7f08006e;
        public static final int indicator_corner_radius=0x7f08000a;
        public static final int indicator_internal_padding=0x7f08000b;
        public static final int indicator_right_padding=0x7f080009;
        public static final int jian_tab_marginLeft=0x7f08004e;
        public static final int jobDetailMarginLeft=0x7f080034;
        public static final int jobDetailMarginLeft2=0x7f080035;
        public static final int jobDetailTabMarginLeftRight=0x7f080036;
        public static final int jobDetailsBottomHeight=0x7f080037;
        public static final int jobDetailsTopMarginLine=0x7f080046;
        public static final int jobManagerItemMarginLeft=0x7f08001a;
        public static final int jobManagerItemMarginTop=0x7f08001b;
        public static final int listTopTabHeight=0x7f080069;
        public static final int listTopTabPadding=0x7f08006a;
        public static final int login_cir_dimen=0x7f080064;
        public static final int login_cir_half_dimen=0x7f080065;
        public static final int mainTitleMarginLeft=0x7f080051;
        public static final int margin_chat_activity=0x7f08004d;
        public static final int me_head_width_height=0x7f080050;
        public static final int me_title_size=0x7f08001c;
        public static final int menu_padding=0x7f080024;
        public static final int oval_text_size=0x7f08006b;
        public static final int photoSize=0x7f080010;
        public static final int pie_chart_text1_size=0x7f080060;
        public static final int pie_chart_text1_size_small_1=0x7f080061;
        public static final int pie_chart_text1_size_small_2=0x7f080062;
        public static final int pie_chart_text2_size=0x7f080063;
        public static final int posterSetMarginLeft=0x7f080066;
        public static final int posterSetMarginTop=0x7f080067;
        public static final int posterSetwelfareTag=0x7f080068;
        public static final int searchJobHeadPadding=0x7f080038;
        public static final int second=0x7f080033;
        public static final int service_ok_image=0x7f080040;
        public static final int sixty_dip=0x7f080048;
        public static final int size_avatar=0x7f08004c;
        public static final int snsCommTextSize=0x7f080058;
        public static final int snsItemInfoMarginTopBottom=0x7f080056;
        public static final int snsNickNameMaxWidth=0x7f080059;
        public static final int snsShareIco=0x7f080044;
        public static final int snsShareInfoHeight=0x7f080054;
        public static final int snsShareLayoutBottom=0x7f080055;
        public static final int snsShareListIco=0x7f080045;
        public static final int snsTitleCompoundDrawablePadding=0x7f080057;
        public static final int stateSize=0x7f08000f;
        public static final int ten=0x7f08002c;
        public static final int ten_dip=0x7f080027;
        public static final int umeng_socialize_pad_window_height=0x7f080007;
        public static final int umeng_socialize_pad_window_width=0x7f080008;
        public static final int view_comm_input_box_height=0x7f080018;
        public static final int walletTotal=0x7f08006f;

    }

    public static final class drawable {
        public static final int about_code=0x7f020000;
        public static final int about_logo=0x7f020001;
        public static final int act_jian=0x7f020002;
        public static final int add=0x7f020003;
        public static final int add_photo1=0x7f020004;
        public static final int add_photo2=0x7f020005;
        public static final int add_photo_background=0x7f020006;
        public static final int area_icon=0x7f020007;
        public static final int arrow_down=0x7f020008;
        public static final int arrow_down_black=0x7f020009;
        public static final int arrow_down_blue=0x7f02000a;
        public static final int arrow_down_red=0x7f02000b;
        public static final int arrow_new_down_gray=0x7f02000c;
        public static final int arrow_new_down_red=0x7f02000d;
        public static final int arrow_new_up_gray=0x7f02000e;
        public static final int arrow_new_up_red=0x7f02000f;
        public static final int arrow_right_red=0x7f020010;
        public static final int arrow_right_yellow=0x7f020011;
    }


}
