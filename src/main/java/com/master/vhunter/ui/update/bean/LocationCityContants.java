/*
 * Supplies region lists grouped by initial letter, in two forms. The first is a fixed table built
 * in code: one private builder per letter returns a header row followed by that letter's entries,
 * addList joins the builders in alphabetical order, and getAllCityList stores the result on the
 * VhunterApp object. The second, getAllCityList2, flattens the Area entries from FilterDictionary
 * and their child Items into one list. setAllCityList then tags each entry with an uppercase
 * pinyin initial and sorts the list by it, and that list is cached on the app too. Both public
 * methods build only when their cached list is empty, so later calls return the same list object.
 */
package com.master.vhunter.ui.update.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.base.library.util.CollectionUtil;
import com.easemob.util.HanziToPinyin;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地区控制类
 *
 */
@SuppressLint("DefaultLocale")
public class LocationCityContants {

    /**
     * Initials A to Z without I, O, U and V, 22 in all. Each letter matches one header row that
     * addList emits, in the same order.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y",
            "Z"};

    /**
     * Builds the A group: a header row first, then 11 entries in the order written. Each builder
     * call creates a new ArrayList, so nothing is shared between calls. The builders use raw List
     * types, and addList relies on every element being a LocationCityBean.
     */
    private static List AList() {

        List list = new ArrayList();
        // Header row: a null first argument and the group letter as the second. This is the form
        // that opens each group, and in the combined list it sits just before that group's
        // entries.
        list.add(new LocationCityBean(null, "A"));
        list.add(new LocationCityBean("2002", "安庆市"));
        list.add(new LocationCityBean("2305", "安阳市"));
        list.add(new LocationCityBean("2702", "鞍山市"));
        list.add(new LocationCityBean("2819", "阿坝州"));
        list.add(new LocationCityBean("3008", "安顺市"));
        list.add(new LocationCityBean("3610", "阿克苏市"));
        list.add(new LocationCityBean("3614", "阿勒泰地区"));
        list.add(new LocationCityBean("3616", "阿拉尔市"));
        list.add(new LocationCityBean("3709", "安康市"));
        list.add(new LocationCityBean("3812", "阿拉善盟"));
        list.add(new LocationCityBean("4200", "澳门"));

        return list;
    }

    /**
     * B group, 19 entries after its header. The codes are not ascending here (3510 follows 3702).
     * Nothing sorts the combined list, so this written order is the order callers see.
     */
    private static List BList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "B"));
        list.add(new LocationCityBean("1000", "北京市"));
        list.add(new LocationCityBean("1614", "滨州市"));
        list.add(new LocationCityBean("1806", "白山市"));
        list.add(new LocationCityBean("2003", "蚌埠市"));
        list.add(new LocationCityBean("2602", "保定市"));
        list.add(new LocationCityBean("2707", "本溪市"));
        list.add(new LocationCityBean("2815", "巴中市"));
        list.add(new LocationCityBean("2902", "北海市"));
        list.add(new LocationCityBean("2910", "百色市"));
        list.add(new LocationCityBean("3007", "毕节市"));
        list.add(new LocationCityBean("3305", "白银市"));
        list.add(new LocationCityBean("3702", "宝鸡市"));
        list.add(new LocationCityBean("3510", "保山市"));
        list.add(new LocationCityBean("3802", "包头市"));
        list.add(new LocationCityBean("3808", "巴彦淖尔市"));
        list.add(new LocationCityBean("3413", "白沙黎族自治县"));
        list.add(new LocationCityBean("3417", "保亭黎族苗族自治县"));
        list.add(new LocationCityBean("3608", "博尔塔拉蒙古自治州"));
        list.add(new LocationCityBean("3609", "巴音郭楞蒙古自治州"));
        return list;
    }

    /**
     * C group, 23 entries after its header. The entries follow neither code order nor name order
     * (1300, 2801, 2501 and 1801 open it), and the combined list keeps them as written.
     */
    private static List CList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "C"));
        list.add(new LocationCityBean("1300", "重庆市"));
        list.add(new LocationCityBean("2801", "成都市"));
        list.add(new LocationCityBean("2501", "长沙市"));
        list.add(new LocationCityBean("1801", "长春市"));
        list.add(new LocationCityBean("1403", "常州市"));
        list.add(new LocationCityBean("1402", "常熟市"));
        list.add(new LocationCityBean("1502", "潮州市"));
        list.add(new LocationCityBean("1712", "慈溪市"));
        list.add(new LocationCityBean("2012", "滁州市"));
        list.add(new LocationCityBean("2013", "巢湖市"));
        list.add(new LocationCityBean("2504", "常德市"));
        list.add(new LocationCityBean("2507", "郴州市"));
        list.add(new LocationCityBean("2603", "承德市"));
        list.add(new LocationCityBean("2609", "沧州市"));
        list.add(new LocationCityBean("2714", "朝阳市"));
        list.add(new LocationCityBean("2914", "崇左市"));
        list.add(new LocationCityBean("3004", "赤水市"));
        list.add(new LocationCityBean("3206", "长治市"));
        list.add(new LocationCityBean("3514", "楚雄市"));
        list.add(new LocationCityBean("3803", "赤峰市"));
        list.add(new LocationCityBean("3103", "昌都地区"));
        list.add(new LocationCityBean("3414", "昌江黎族自治县"));
        list.add(new LocationCityBean("3607", "昌吉回族自治州"));

        return list;
    }

    /**
     * D group, 21 entries after its header, appended by addList directly after the C group.
     */
    private static List DList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "D"));
        list.add(new LocationCityBean("2703", "大连市"));
        list.add(new LocationCityBean("1505", "东莞市"));
        list.add(new LocationCityBean("3502", "大理市"));
        list.add(new LocationCityBean("3202", "大同市"));
        list.add(new LocationCityBean("2824", "都江堰市"));
        list.add(new LocationCityBean("1418", "丹阳市"));
        list.add(new LocationCityBean("1602", "德州市"));
        list.add(new LocationCityBean("1603", "东营市"));
        list.add(new LocationCityBean("1902", "大庆市"));
        list.add(new LocationCityBean("1913", "大兴安岭"));
        list.add(new LocationCityBean("2016", "东至市"));
        list.add(new LocationCityBean("2708", "丹东市"));
        list.add(new LocationCityBean("2809", "德阳市"));
        list.add(new LocationCityBean("2814", "达州市"));
        list.add(new LocationCityBean("3006", "德江市"));
        list.add(new LocationCityBean("3011", "都匀市"));
        list.add(new LocationCityBean("3311", "定西市"));
        list.add(new LocationCityBean("3408", "东方市"));
        list.add(new LocationCityBean("3505", "东川市"));
        list.add(new LocationCityBean("3518", "迪庆藏族自治州"));
        list.add(new LocationCityBean("3516", "德宏傣族景颇族自治州"));
        return list;
    }

    /**
     * E group, only 4 entries after its header. Because each builder returns its own list, a
     * group's size has no effect on the others.
     */
    private static List EList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "E"));
        list.add(new LocationCityBean("2409", "鄂州市"));
        list.add(new LocationCityBean("2414", "恩施市"));
        list.add(new LocationCityBean("3806", "鄂尔多斯市"));
        list.add(new LocationCityBean("2419", "鄂西土家族苗族自治州"));
        return list;
    }

    /**
     * F group, 9 entries after its header.
     */
    private static List FList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "F"));
        list.add(new LocationCityBean("2101", "福州市"));
        list.add(new LocationCityBean("2706", "抚顺市"));
        list.add(new LocationCityBean("1507", "佛山市"));
        list.add(new LocationCityBean("2211", "抚州市"));
        list.add(new LocationCityBean("2018", "阜阳市"));
        list.add(new LocationCityBean("2106", "福安市"));
        list.add(new LocationCityBean("2710", "阜新市"));
        list.add(new LocationCityBean("2826", "涪陵市"));
        list.add(new LocationCityBean("2907", "防城港市"));
        return list;
    }

    /**
     * G group, 17 entries after its header.
     */
    private static List GList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "G"));
        list.add(new LocationCityBean("1501", "广州市"));
        list.add(new LocationCityBean("3001", "贵阳市"));
        list.add(new LocationCityBean("2903", "桂林市"));
        list.add(new LocationCityBean("2813", "广安市"));
        list.add(new LocationCityBean("2810", "广元市"));
        list.add(new LocationCityBean("2015", "贵池市"));
        list.add(new LocationCityBean("2209", "赣州市"));
        list.add(new LocationCityBean("2212", "高安市"));
        list.add(new LocationCityBean("2822", "广汉市"));
        list.add(new LocationCityBean("2909", "贵港市"));
        list.add(new LocationCityBean("3012", "贵定市"));
        list.add(new LocationCityBean("3511", "个旧市"));
        list.add(new LocationCityBean("4004", "固原市"));
        list.add(new LocationCityBean("4302", "高雄市"));
        list.add(new LocationCityBean("3906", "果洛藏族自治州"));
        list.add(new LocationCityBean("3314", "甘南藏族自治州"));
        list.add(new LocationCityBean("2820", "甘孜藏族自治州"));
        return list;
    }

    /**
     * H group, the largest at 38 entries after its header.
     */
    private static List HList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "H"));
        list.add(new LocationCityBean("1900", "黑龙江"));
        list.add(new LocationCityBean("1701", "杭州市"));
        list.add(new LocationCityBean("2001", "合肥市"));
        list.add(new LocationCityBean("2010", "黄山市"));
        list.add(new LocationCityBean("1901", "哈尔滨市"));
        list.add(new LocationCityBean("1515", "惠州市"));
        list.add(new LocationCityBean("1613", "菏泽市"));
        list.add(new LocationCityBean("1707", "湖州市"));
        list.add(new LocationCityBean("1317", "合川市"));
        list.add(new LocationCityBean("1420", "淮安市"));
        list.add(new LocationCityBean("1518", "河源市"));
        list.add(new LocationCityBean("1907", "鹤岗市"));
        list.add(new LocationCityBean("2505", "衡阳市"));
        list.add(new LocationCityBean("1911", "黑河市"));
        list.add(new LocationCityBean("2006", "淮南市"));
        list.add(new LocationCityBean("2007", "淮北市"));
        list.add(new LocationCityBean("2019", "毫州市"));
        list.add(new LocationCityBean("2306", "鹤壁市"));
        list.add(new LocationCityBean("2408", "黄石市"));
        list.add(new LocationCityBean("2415", "黄冈市"));
        list.add(new LocationCityBean("2513", "怀化市"));
        list.add(new LocationCityBean("2604", "邯郸市"));
        list.add(new LocationCityBean("2611", "衡水市"));
        list.add(new LocationCityBean("2704", "葫芦岛市"));
        list.add(new LocationCityBean("2828", "华蓥市"));
        list.add(new LocationCityBean("2911", "贺州市"));
        list.add(new LocationCityBean("2912", "河池市"));
        list.add(new LocationCityBean("3401", "海口市"));
        list.add(new LocationCityBean("3606", "哈密市"));
        list.add(new LocationCityBean("3612", "和田地区"));
        list.add(new LocationCityBean("3707", "汉中市"));
        list.add(new LocationCityBean("3801", "呼和浩特市"));
        list.add(new LocationCityBean("3807", "呼伦贝尔市"));
        list.add(new LocationCityBean("3902", "海东地区"));
        list.add(new LocationCityBean("3903", "海北藏族自治州"));
        list.add(new LocationCityBean("3904", "黄南藏族自治州"));
        list.add(new LocationCityBean("3905", "海南藏族自治州"));
        list.add(new LocationCityBean("3908", "海西蒙古族藏族自治州"));
        return list;
    }

    private static List JList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "J"));
        list.add(new LocationCityBean("1802", "吉林市"));
        list.add(new LocationCityBean("1601", "济南市"));
        list.add(new LocationCityBean("2407", "荆州市"));
        list.add(new LocationCityBean("1705", "金华市"));
        list.add(new LocationCityBean("1417", "江阴市"));
        list.add(new LocationCityBean("1316", "江津市"));
        list.add(new LocationCityBean("1506", "江门市"));
        list.add(new LocationCityBean("1522", "揭阳市"));
        list.add(new LocationCityBean("1604", "济宁市"));
        list.add(new LocationCityBean("1708", "嘉兴市"));
        list.add(new LocationCityBean("1903", "佳木斯市"));
        list.add(new LocationCityBean("1906", "鸡西市"));
        list.add(new LocationCityBean("2020", "界首市"));
        list.add(new LocationCityBean("2202", "九江市"));
        list.add(new LocationCityBean("2203", "景德镇市"));
        list.add(new LocationCityBean("2208", "吉安市"));
        list.add(new LocationCityBean("2308", "焦作市"));
        list.add(new LocationCityBean("2309", "济源市"));
        list.add(new LocationCityBean("2406", "荆门市"));
        list.add(new LocationCityBean("2511", "吉首市"));
        list.add(new LocationCityBean("2709", "锦州市"));
        list.add(new LocationCityBean("2823", "江油市"));
        list.add(new LocationCityBean("3207", "晋城市"));
        list.add(new LocationCityBean("3209", "晋中市"));
        list.add(new LocationCityBean("3302", "嘉峪关市"));
        list.add(new LocationCityBean("3303", "酒泉市"));
        list.add(new LocationCityBean("3304", "金昌市"));
        list.add(new LocationCityBean("4303", "基隆市"));
        list.add(new LocationCityBean("4307", "嘉义市"));
        return list;
    }

    /**
     * K group, 8 entries after its header.
     */
    private static List KList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "K"));
        list.add(new LocationCityBean("1404", "昆山市"));
        list.add(new LocationCityBean("1520", "开平市"));
        list.add(new LocationCityBean("2302", "开封市"));
        list.add(new LocationCityBean("3010", "凯里市"));
        list.add(new LocationCityBean("3501", "昆明市"));
        list.add(new LocationCityBean("3512", "开远市"));
        list.add(new LocationCityBean("3603", "克拉玛依市"));
        list.add(new LocationCityBean("3611", "克孜勒苏柯尔克孜自治州"));
        return list;
    }

    /**
     * L group, 28 entries after its header.
     */
    private static List LList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "L"));
        list.add(new LocationCityBean("3301", "兰州市"));
        list.add(new LocationCityBean("2303", "洛阳市"));
        list.add(new LocationCityBean("1405", "连云港市"));
        list.add(new LocationCityBean("3503", "丽江市"));
        list.add(new LocationCityBean("1605", "临沂市"));
        list.add(new LocationCityBean("1616", "聊城市"));
        list.add(new LocationCityBean("1617", "莱芜市"));
        list.add(new LocationCityBean("1710", "丽水市"));
        list.add(new LocationCityBean("1715", "临海市"));
        list.add(new LocationCityBean("1804", "辽源市"));
        list.add(new LocationCityBean("2017", "六安市"));
        list.add(new LocationCityBean("2107", "龙岩市"));
        list.add(new LocationCityBean("2512", "娄底市"));
        list.add(new LocationCityBean("2605", "廊坊市"));
        list.add(new LocationCityBean("2711", "辽阳市"));
        list.add(new LocationCityBean("2802", "乐山市"));
        list.add(new LocationCityBean("2821", "凉山彝族自治州"));
        list.add(new LocationCityBean("2904", "柳州市"));
        list.add(new LocationCityBean("2913", "来宾市"));
        list.add(new LocationCityBean("3003", "六盘水市"));
        list.add(new LocationCityBean("3101", "拉萨市"));
        list.add(new LocationCityBean("3203", "临汾市"));
        list.add(new LocationCityBean("3211", "吕梁市"));
        list.add(new LocationCityBean("3312", "陇南市"));
        list.add(new LocationCityBean("3313", "临夏回族自治州"));
        list.add(new LocationCityBean("3415", "乐东黎族自治县"));
        list.add(new LocationCityBean("3416", "陵水黎族自治县"));
        list.add(new LocationCityBean("3509", "临沧市"));
        return list;
    }

    /**
     * M group, 7 entries after its header.
     */
    private static List MList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "M"));
        list.add(new LocationCityBean("2804", "绵阳市"));
        list.add(new LocationCityBean("2411", "麻城市"));
        list.add(new LocationCityBean("1504", "茂名市"));
        list.add(new LocationCityBean("1519", "梅州市"));
        list.add(new LocationCityBean("1904", "牡丹江市"));
        list.add(new LocationCityBean("2009", "马鞍山市"));
        list.add(new LocationCityBean("2817", "眉山市"));
        return list;
    }

    /**
     * N group, 13 entries after its header. P comes next, because there is no O builder.
     */
    private static List NList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "N"));
        list.add(new LocationCityBean("1401", "南京市"));
        list.add(new LocationCityBean("1702", "宁波市"));
        list.add(new LocationCityBean("2201", "南昌市"));
        list.add(new LocationCityBean("2314", "南阳市"));
        list.add(new LocationCityBean("1319", "南川市"));
        list.add(new LocationCityBean("1406", "南通市"));
        list.add(new LocationCityBean("2005", "宁国市"));
        list.add(new LocationCityBean("2108", "宁德市"));
        list.add(new LocationCityBean("2109", "南平市"));
        list.add(new LocationCityBean("2805", "内江市"));
        list.add(new LocationCityBean("2812", "南充市"));
        list.add(new LocationCityBean("2901", "南宁市"));
        list.add(new LocationCityBean("3517", "怒江傈僳族自治州"));
        return list;
    }

    /**
     * P group, 8 entries after its header.
     */
    private static List PList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "P"));
        list.add(new LocationCityBean("2105", "莆田市"));
        list.add(new LocationCityBean("1340", "彭水县"));
        list.add(new LocationCityBean("2207", "萍乡市"));
        list.add(new LocationCityBean("2304", "平顶山市"));
        list.add(new LocationCityBean("2310", "濮阳市"));
        list.add(new LocationCityBean("2712", "盘锦市"));
        list.add(new LocationCityBean("2808", "攀枝花市"));
        list.add(new LocationCityBean("3309", "平凉市"));
        return list;
    }

    /**
     * Q group, 13 entries after its header.
     */
    private static List QList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "Q"));
        list.add(new LocationCityBean("1606", "青岛市"));
        list.add(new LocationCityBean("2102", "泉州市"));
        list.add(new LocationCityBean("2606", "秦皇岛市"));
        list.add(new LocationCityBean("3404", "琼海市"));
        list.add(new LocationCityBean("1508", "清远市"));
        list.add(new LocationCityBean("1905", "齐齐哈尔市"));
        list.add(new LocationCityBean("1910", "七台河市"));
        list.add(new LocationCityBean("2405", "潜江市"));
        list.add(new LocationCityBean("2908", "钦州市"));
        list.add(new LocationCityBean("3310", "庆阳市"));
        list.add(new LocationCityBean("3507", "曲靖市"));
        list.add(new LocationCityBean("1709", "衢州市"));
        list.add(new LocationCityBean("3418", "琼中黎族苗族自治县"));
        return list;
    }

    /**
     * R group, the smallest, with a single entry after its header, so it adds two rows to the
     * combined list.
     */
    private static List RList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "R"));
        list.add(new LocationCityBean("1607", "日照市"));
        return list;
    }

    /**
     * S group, 30 entries after its header.
     */
    private static List SList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "S"));
        list.add(new LocationCityBean("1100", "上海市"));
        list.add(new LocationCityBean("1503", "深圳市"));
        list.add(new LocationCityBean("2701", "沈阳市"));
        list.add(new LocationCityBean("2601", "石家庄市"));
        list.add(new LocationCityBean("3615", "石河子市"));
        list.add(new LocationCityBean("1510", "汕头市"));
        list.add(new LocationCityBean("1407", "苏州市"));
        list.add(new LocationCityBean("1337", "石柱县"));
        list.add(new LocationCityBean("1421", "宿迁市"));
        list.add(new LocationCityBean("1509", "顺德市"));
        list.add(new LocationCityBean("1516", "汕尾市"));
        list.add(new LocationCityBean("1517", "韶关市"));
        list.add(new LocationCityBean("1704", "绍兴市"));
        list.add(new LocationCityBean("1803", "四平市"));
        list.add(new LocationCityBean("1908", "双鸭山市"));
        list.add(new LocationCityBean("1912", "绥化市"));
        list.add(new LocationCityBean("2011", "宿州市"));
        list.add(new LocationCityBean("2110", "三明市"));
        list.add(new LocationCityBean("2206", "上饶市"));
        list.add(new LocationCityBean("2313", "三门峡市"));
        list.add(new LocationCityBean("2315", "商丘市"));
        list.add(new LocationCityBean("2402", "十堰市"));
        list.add(new LocationCityBean("2413", "随州市"));
        list.add(new LocationCityBean("2514", "邵阳市"));
        list.add(new LocationCityBean("2811", "遂宁市"));
        list.add(new LocationCityBean("3208", "朔州市"));
        list.add(new LocationCityBean("3402", "三亚市"));
        list.add(new LocationCityBean("3508", "思茅市"));
        list.add(new LocationCityBean("3710", "商洛市"));
        list.add(new LocationCityBean("4002", "石嘴山市"));
        return list;
    }

    /**
     * T group, 21 entries after its header. W follows it, since there is no U or V builder.
     */
    private static List TList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "T"));
        list.add(new LocationCityBean("1200", "天津市"));
        list.add(new LocationCityBean("1706", "台州市"));
        list.add(new LocationCityBean("2607", "唐山市"));
        list.add(new LocationCityBean("1408", "太仓市"));
        list.add(new LocationCityBean("1416", "泰州市"));
        list.add(new LocationCityBean("1419", "泰兴市"));
        list.add(new LocationCityBean("1608", "泰安市"));
        list.add(new LocationCityBean("1805", "通化市"));
        list.add(new LocationCityBean("2008", "铜陵市"));
        list.add(new LocationCityBean("2417", "天门市"));
        list.add(new LocationCityBean("2713", "铁岭市"));
        list.add(new LocationCityBean("3005", "铜仁市"));
        list.add(new LocationCityBean("3201", "太原市"));
        list.add(new LocationCityBean("3306", "天水市"));
        list.add(new LocationCityBean("3605", "吐鲁番市"));
        list.add(new LocationCityBean("3617", "图木舒克市"));
        list.add(new LocationCityBean("3704", "铜川市"));
        list.add(new LocationCityBean("3805", "通辽市"));
        list.add(new LocationCityBean("4301", "台北市"));
        list.add(new LocationCityBean("4304", "台中市"));
        list.add(new LocationCityBean("4305", "台南市"));
        return list;
    }

    /**
     * W group, 19 entries after its header.
     */
    private static List WList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "W"));
        list.add(new LocationCityBean("2401", "武汉市"));
        list.add(new LocationCityBean("3601", "乌鲁木齐市"));
        list.add(new LocationCityBean("1703", "温州市"));
        list.add(new LocationCityBean("2004", "芜湖市"));
        list.add(new LocationCityBean("1409", "无锡市"));
        list.add(new LocationCityBean("1610", "潍坊市"));
        list.add(new LocationCityBean("3705", "渭南市"));
        list.add(new LocationCityBean("1414", "吴江市"));
        list.add(new LocationCityBean("1609", "威海市"));
        list.add(new LocationCityBean("2906", "梧州市"));
        list.add(new LocationCityBean("3307", "武威市"));
        list.add(new LocationCityBean("3403", "五指山市"));
        list.add(new LocationCityBean("3406", "文昌市"));
        list.add(new LocationCityBean("3407", "万宁市"));
        list.add(new LocationCityBean("3515", "畹町市"));
        list.add(new LocationCityBean("3618", "五家渠市"));
        list.add(new LocationCityBean("3804", "乌海市"));
        list.add(new LocationCityBean("3809", "乌兰察布市"));
        list.add(new LocationCityBean("4003", "吴忠市"));
        return list;
    }

    /**
     * X group, 28 entries after its header.
     */
    private static List XList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "X"));
        list.add(new LocationCityBean("2103", "厦门市"));
        list.add(new LocationCityBean("3701", "西安市"));
        list.add(new LocationCityBean("3901", "西宁市"));
        list.add(new LocationCityBean("3703", "咸阳市"));
        list.add(new LocationCityBean("1410", "徐州市"));
        list.add(new LocationCityBean("1338", "秀山县"));
        list.add(new LocationCityBean("3100", "西藏"));
        list.add(new LocationCityBean("1713", "萧山市"));
        list.add(new LocationCityBean("2014", "宣州市"));
        list.add(new LocationCityBean("2204", "新余市"));
        list.add(new LocationCityBean("2307", "新乡市"));
        list.add(new LocationCityBean("2311", "许昌市"));
        list.add(new LocationCityBean("2316", "信阳市"));
        list.add(new LocationCityBean("2403", "襄樊市"));
        list.add(new LocationCityBean("2410", "咸宁市"));
        list.add(new LocationCityBean("2412", "孝感市"));
        list.add(new LocationCityBean("2416", "仙桃市"));
        list.add(new LocationCityBean("2502", "湘潭市"));
        list.add(new LocationCityBean("2515", "湘西土家族苗族自治州"));
        list.add(new LocationCityBean("2610", "邢台市"));
        list.add(new LocationCityBean("2829", "西昌市"));
        list.add(new LocationCityBean("3009", "兴义市"));
        list.add(new LocationCityBean("3210", "忻州市"));
        list.add(new LocationCityBean("3513", "西双版纳傣族自治州"));
        list.add(new LocationCityBean("3810", "兴安盟"));
        list.add(new LocationCityBean("3811", "锡林郭勒盟"));
        list.add(new LocationCityBean("4100", "香港"));
        list.add(new LocationCityBean("4306", "新竹市"));
        return list;
    }

    /**
     * Y group, 28 entries after its header.
     */
    private static List YList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "Y"));
        list.add(new LocationCityBean("4001", "银川市"));
        list.add(new LocationCityBean("1611", "烟台市"));
        list.add(new LocationCityBean("1318", "永川市"));
        list.add(new LocationCityBean("1411", "扬州市"));
        list.add(new LocationCityBean("1413", "盐城市"));
        list.add(new LocationCityBean("1521", "阳江市"));
        list.add(new LocationCityBean("1523", "云浮市"));
        list.add(new LocationCityBean("1714", "义乌市"));
        list.add(new LocationCityBean("1807", "延边朝鲜族自治州"));
        list.add(new LocationCityBean("1339", "酉阳土家族苗族自治县"));
        list.add(new LocationCityBean("1909", "伊春市"));
        list.add(new LocationCityBean("2205", "鹰潭市"));
        list.add(new LocationCityBean("2210", "宜春市"));
        list.add(new LocationCityBean("2404", "宜昌市"));
        list.add(new LocationCityBean("2506", "益阳市"));
        list.add(new LocationCityBean("2508", "岳阳市"));
        list.add(new LocationCityBean("2510", "永州市"));
        list.add(new LocationCityBean("2705", "营口市"));
        list.add(new LocationCityBean("2806", "宜宾市"));
        list.add(new LocationCityBean("2816", "雅安市"));
        list.add(new LocationCityBean("2905", "玉林市"));
        list.add(new LocationCityBean("3204", "运城市"));
        list.add(new LocationCityBean("3205", "阳泉市"));
        list.add(new LocationCityBean("3504", "玉溪市"));
        list.add(new LocationCityBean("3604", "伊犁哈萨克自治州"));
        list.add(new LocationCityBean("3706", "延安市"));
        list.add(new LocationCityBean("3708", "榆林市"));
        list.add(new LocationCityBean("3907", "玉树藏族自治州"));
        return list;
    }

    /**
     * Z group, 23 entries after its header. It is appended last, so its final entry closes the
     * combined list.
     */
    private static List ZList() {
        List list = new ArrayList();
        list.add(new LocationCityBean(null, "Z"));
        list.add(new LocationCityBean("2301", "郑州市"));
        list.add(new LocationCityBean("1513", "珠海市"));
        list.add(new LocationCityBean("1711", "舟山市"));
        list.add(new LocationCityBean("1511", "中山市"));
        list.add(new LocationCityBean("2608", "张家口市"));
        list.add(new LocationCityBean("2509", "张家界市"));
        list.add(new LocationCityBean("1415", "张家港市"));
        list.add(new LocationCityBean("2318", "驻马店市"));
        list.add(new LocationCityBean("1412", "镇江市"));
        list.add(new LocationCityBean("1512", "湛江市"));
        list.add(new LocationCityBean("1514", "肇庆市"));
        list.add(new LocationCityBean("1612", "淄博市"));
        list.add(new LocationCityBean("1615", "枣庄市"));
        list.add(new LocationCityBean("2104", "漳州市"));
        list.add(new LocationCityBean("2213", "樟树市"));
        list.add(new LocationCityBean("2317", "周口市"));
        list.add(new LocationCityBean("2503", "株洲市"));
        list.add(new LocationCityBean("2807", "自贡市"));
        list.add(new LocationCityBean("2818", "资阳市"));
        list.add(new LocationCityBean("3002", "遵义市"));
        list.add(new LocationCityBean("3308", "张掖市"));
        list.add(new LocationCityBean("3506", "昭通市"));
        list.add(new LocationCityBean("4005", "中卫市"));
        return list;
    }

    /**
     * Concatenates the 22 groups in alphabetical order into one fresh list, so each header row
     * marks where a letter's run begins. The result is 22 headers plus 398 entries, 420 rows in
     * total.
     */
    private static List<LocationCityBean> addList() {
        // The raw list is returned as List<LocationCityBean>, an unchecked conversion. It holds
        // only because every builder adds LocationCityBean objects.
        List list = new ArrayList();
        list.addAll(AList());
        list.addAll(BList());
        list.addAll(CList());
        list.addAll(DList());
        list.addAll(EList());
        list.addAll(FList());
        list.addAll(GList());
        list.addAll(HList());
        list.addAll(JList());
        list.addAll(KList());
        list.addAll(LList());
        list.addAll(MList());
        list.addAll(NList());
        list.addAll(PList());
        list.addAll(QList());
        list.addAll(RList());
        list.addAll(SList());
        list.addAll(TList());
        list.addAll(WList());
        list.addAll(XList());
        list.addAll(YList());
        list.addAll(ZList());
        return list;
    }

    /**
     * Returns the combined table, building it on first need and keeping it in the application
     * object's mAllCityList field. Every caller gets that one list, so a change made by one caller
     * is seen by all the others.
     */
    public static List<LocationCityBean> getAllCityList(Context ctx) {
        VhunterApp app = VhunterApp.getApp(ctx);
        // Builds only when CollectionUtil reports the cached field empty; otherwise the stored
        // list is returned untouched, and none of the 420 beans are rebuilt.
        if (CollectionUtil.isListEmpty(app.mAllCityList)) {
            app.mAllCityList = addList();
        }
        return app.mAllCityList;
    }

    /**
     * Builds the dictionary-driven list: each Area parent is followed directly by its Items, and
     * the result is then header-tagged and sorted by setAllCityList. Example: Area [P1 with Items
     * [c1, c2], P2 with Items null] flattens to [P1, c1, c2, P2] before sorting. Only one level of
     * Items is walked, so children's own Items are not added.
     */
    public static List<BaseTextValueBean> getAllCityList2(Context ctx) {
        VhunterApp app = VhunterApp.getApp(ctx);
        // The flatten-and-sort work runs only when mAllCityList2 is reported empty; otherwise the
        // earlier sorted list is returned.
        if (CollectionUtil.isListEmpty(app.mAllCityList2)) {
            List<BaseTextValueBean> list = new ArrayList<BaseTextValueBean>();
            // loadFilterBean is called only inside this branch, so the dictionary is read once per
            // cache fill.
            ArrayList<BaseTextValueBean> list1 = FilterDictionary.loadFilterBean(ctx).Area;
            for (int i = 0; i < list1.size(); i++) {
                list.add(list1.get(i));
                // A null Items skips only the children; the parent was already added on the
                // previous line.
                if (list1.get(i).Items != null)
                    for (int j = 0; j < list1.get(i).Items.size(); j++) {
                        list.add(list1.get(i).Items.get(j));
                    }
            }
            // setAllCityList sorts this local list in place and returns it, so the cached field
            // holds the sorted, header-tagged list.
            app.mAllCityList2 = setAllCityList(list);
        }
        return app.mAllCityList2;
    }

    @SuppressLint("DefaultLocale")
    private static List<BaseTextValueBean> setAllCityList(List<BaseTextValueBean> list) {

        // This first pass sets headers on all entries. The sort must come after it, because the
        // comparator reads the header field.
        for (BaseTextValueBean person : list) {
            // 汉字转换成拼音
            String pinyin = person.Value;

            // Entries whose Value is null or empty are skipped and keep whatever header they
            // already had.
            if (!TextUtils.isEmpty(pinyin)) {
                // Converts only the first character of Value through HanziToPinyin, takes the
                // first returned token's target text and keeps its first character in upper case.
                // For example, a Value starting with 北, whose pinyin is bei, gets the header "B".
                String sortString = ((HanziToPinyin.Token) HanziToPinyin.getInstance().get(pinyin.substring(0, 1)).get(0)).target
                        .substring(0, 1).toUpperCase();

                // The header is stored before it is checked, so the check below reads it back
                // through getHeader.
                person.setHeader(sortString);
                // 判断首字母是否是英文字母
                char cs = person.getHeader().toLowerCase().charAt(0);
                // 97 to 122 are the ASCII codes of 'a' to 'z'. Any other first character, for
                // instance a digit or a punctuation mark, replaces the header with "#".
                if (cs < 97 || cs > 122)
                    person.setHeader("#");
            }
        }
        // Collections.sort is stable, so entries with equal headers keep their flattened order,
        // and a parent stays ahead of its children when they share an initial. In string order "#"
        // (code 35) comes before "A" to "Z" (65 to 90), so non-letter entries come first.
        Collections.sort(list, new Comparator<BaseTextValueBean>() {@Override
            public int compare(BaseTextValueBean left,
                               BaseTextValueBean right) {
                // Compares header strings directly, so every entry reaching the sort needs a
                // non-null header.
                return left.header.compareTo(right.header);
            }
        });
        // Returns the list it was given, now sorted by header.
        return list;
    }
}
