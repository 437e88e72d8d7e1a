/*
 * Stores one record of 66 String fields covering location, stock counts, printer capabilities,
 * timing values, thresholds and a full price list. It has no logic of its own: each private field
 * has a getter and setter pair that reads or replaces it directly. Every field starts as null
 * until its setter runs. Nothing is parsed or checked here, so numbers, flags and times go in and
 * out as text, and callers convert them where needed. The accessors keep the underscored field
 * names (getCode_img, setIs_online), so the bean property names equal the field names; renaming a
 * field or accessor changes that property name.
 */
package com.cybeto.cloudprinter.model;

public class ApmByLLModel {

    /**
     * Like every field below, id and ip are plain strings with no initial value, so they read as
     * null until their setters run.
     */
    private String id;
    private String ip;
    private String code_img;
    private String atm_name;
    /**
     * lon and lat are kept as text, so any arithmetic on them must parse them first; a null or
     * non-numeric value is not rejected by this class.
     */
    private String lon;
    private String lat;
    private String school_id;
    private String school_tel;
    private String last_addpaper;
    /**
     * max_a4_num and max_photo_num sit beside a4_num and photo_num below, and all four are
     * strings. Comparing a current count with its maximum must use parsed numbers: as strings, "9"
     * sorts after "10", so a text comparison would wrongly put 9 above a maximum of 10.
     */
    private String max_a4_num;
    private String max_photo_num;
    /**
     * mac here and mac_old with mac_changes_time further down are separate fields; setting mac
     * leaves the other two unchanged, so any record of a change must be kept by the caller.
     */
    private String mac;
    private String a4_num;
    private String photo_num;
    /**
     * last_time, like the other time fields in this class, is an unparsed string whose format is
     * whatever the source supplied.
     */
    private String last_time;
    /**
     * status, atm_status and is_online are three independent fields; no setter derives or updates
     * one from another.
     */
    private String status;
    /**
     * admin_id and administrator_id are two distinct fields with no link between them in this
     * class.
     */
    private String admin_id;
    private String city_id;
    private String token;
    private String administrator_id;
    private String printer_code;
    private String staff_id;
    private String help_login_name;
    private String help_password;
    private String partner;
    /**
     * version and is_update are stored as plain text; comparing versions or testing the update
     * flag needs the caller to interpret the strings.
     */
    private String version;
    private String province_id;
    /**
     * ink is a plain string, as are ink_empty_threshold and ink_low_threshold below. Checking the
     * level against either threshold means parsing all three to numbers first.
     */
    private String ink;
    private String is_update;
    private String tel;
    private String tip;
    private String atm_status;
    /**
     * play_ads, is_update and the support_ fields hold yes/no-style values as strings. The class
     * does not fix which text means on or off, so every caller must agree on the values used.
     */
    private String play_ads;
    /**
     * The ten price_ fields starting here have the same names and String type as the fields of
     * PriceModel, so values can be copied across one by one by name. Prices stay text, so totals
     * need parsed numbers: two pages at "0.5" give 1.0 only after parsing, while joining the
     * strings gives "0.50.5".
     */
    private String price_onesidegray;
    private String price_onesidecolor;
    private String price_twosidegray;
    /**
     * The photo price suffixes are 1, 2, 3, 5, 6, 7 and a4; code that picks a field by suffix must
     * use exactly this set.
     */
    private String price_photo_1;
    private String price_photo_2;
    private String price_photo_3;
    private String price_photo_5;
    private String price_photo_6;
    private String price_photo_7;
    private String price_photo_a4;
    private String repair_content;
    private String mac_old;
    private String mac_changes_time;
    /**
     * The photo printer and the A4 printer each get a parallel set of fields: size, source, name,
     * print time and low threshold. The two sets share no values, so changing a setting for one
     * leaves the other untouched.
     */
    private String printer_photo_size;
    private String printer_photo_source;
    private String printer_a4_size;
    private String printer_a4_source;
    /**
     * printer_ip is separate from ip above; setting one does not change the other.
     */
    private String printer_ip;
    /**
     * Each support_ field is stored independently, so, for example, support_a4_double_print can
     * hold a value even when support_print_a4 does not.
     */
    private String support_a4_double_print;
    private String support_color_print;
    private String support_print_photo;
    private String support_print_a4;
    private String photo_printer_name;
    private String a4_printer_name;
    /**
     * printer_complete_time, the two print times and printer_warmup_time are stored as text with
     * no unit recorded here; the unit is whatever the code that fills them uses.
     */
    private String printer_complete_time;
    private String photo_print_time;
    private String a4_print_time;
    private String printer_warmup_time;
    /**
     * The four thresholds are strings like the levels they are compared against; a null threshold
     * is kept as null, so a comparison must handle a missing value before parsing.
     */
    private String ink_empty_threshold;
    private String ink_low_threshold;
    private String photo_low_threshold;
    private String a4_low_threshold;
    private String is_online;

    /**
     * Each getter returns its field exactly as stored, with no copy or fallback, so a field that
     * was never set yields null.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter replaces its field with the argument, including null or an empty string, without
     * trimming or validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCode_img() {
        return code_img;
    }

    public void setCode_img(String code_img) {
        this.code_img = code_img;
    }

    public String getAtm_name() {
        return atm_name;
    }

    public void setAtm_name(String atm_name) {
        this.atm_name = atm_name;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_tel() {
        return school_tel;
    }

    public void setSchool_tel(String school_tel) {
        this.school_tel = school_tel;
    }

    public String getLast_addpaper() {
        return last_addpaper;
    }

    public void setLast_addpaper(String last_addpaper) {
        this.last_addpaper = last_addpaper;
    }

    public String getMax_a4_num() {
        return max_a4_num;
    }

    public void setMax_a4_num(String max_a4_num) {
        this.max_a4_num = max_a4_num;
    }

    public String getMax_photo_num() {
        return max_photo_num;
    }

    public void setMax_photo_num(String max_photo_num) {
        this.max_photo_num = max_photo_num;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getA4_num() {
        return a4_num;
    }

    public void setA4_num(String a4_num) {
        this.a4_num = a4_num;
    }

    public String getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(String photo_num) {
        this.photo_num = photo_num;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdministrator_id() {
        return administrator_id;
    }

    public void setAdministrator_id(String administrator_id) {
        this.administrator_id = administrator_id;
    }

    public String getPrinter_code() {
        return printer_code;
    }

    public void setPrinter_code(String printer_code) {
        this.printer_code = printer_code;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getHelp_login_name() {
        return help_login_name;
    }

    public void setHelp_login_name(String help_login_name) {
        this.help_login_name = help_login_name;
    }

    public String getHelp_password() {
        return help_password;
    }

    public void setHelp_password(String help_password) {
        this.help_password = help_password;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getInk() {
        return ink;
    }

    public void setInk(String ink) {
        this.ink = ink;
    }

    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAtm_status() {
        return atm_status;
    }

    public void setAtm_status(String atm_status) {
        this.atm_status = atm_status;
    }

    public String getPlay_ads() {
        return play_ads;
    }

    public void setPlay_ads(String play_ads) {
        this.play_ads = play_ads;
    }

    public String getPrice_onesidegray() {
        return price_onesidegray;
    }

    public void setPrice_onesidegray(String price_onesidegray) {
        this.price_onesidegray = price_onesidegray;
    }

    public String getPrice_onesidecolor() {
        return price_onesidecolor;
    }

    public void setPrice_onesidecolor(String price_onesidecolor) {
        this.price_onesidecolor = price_onesidecolor;
    }

    public String getPrice_twosidegray() {
        return price_twosidegray;
    }

    public void setPrice_twosidegray(String price_twosidegray) {
        this.price_twosidegray = price_twosidegray;
    }

    public String getPrice_photo_1() {
        return price_photo_1;
    }

    public void setPrice_photo_1(String price_photo_1) {
        this.price_photo_1 = price_photo_1;
    }

    public String getPrice_photo_2() {
        return price_photo_2;
    }

    public void setPrice_photo_2(String price_photo_2) {
        this.price_photo_2 = price_photo_2;
    }

    public String getPrice_photo_3() {
        return price_photo_3;
    }

    public void setPrice_photo_3(String price_photo_3) {
        this.price_photo_3 = price_photo_3;
    }

    public String getPrice_photo_5() {
        return price_photo_5;
    }

    public void setPrice_photo_5(String price_photo_5) {
        this.price_photo_5 = price_photo_5;
    }

    public String getPrice_photo_6() {
        return price_photo_6;
    }

    public void setPrice_photo_6(String price_photo_6) {
        this.price_photo_6 = price_photo_6;
    }

    public String getPrice_photo_7() {
        return price_photo_7;
    }

    public void setPrice_photo_7(String price_photo_7) {
        this.price_photo_7 = price_photo_7;
    }

    public String getPrice_photo_a4() {
        return price_photo_a4;
    }

    public void setPrice_photo_a4(String price_photo_a4) {
        this.price_photo_a4 = price_photo_a4;
    }

    public String getRepair_content() {
        return repair_content;
    }

    public void setRepair_content(String repair_content) {
        this.repair_content = repair_content;
    }

    public String getMac_old() {
        return mac_old;
    }

    public void setMac_old(String mac_old) {
        this.mac_old = mac_old;
    }

    public String getMac_changes_time() {
        return mac_changes_time;
    }

    public void setMac_changes_time(String mac_changes_time) {
        this.mac_changes_time = mac_changes_time;
    }

    public String getPrinter_photo_size() {
        return printer_photo_size;
    }

    public void setPrinter_photo_size(String printer_photo_size) {
        this.printer_photo_size = printer_photo_size;
    }

    public String getPrinter_photo_source() {
        return printer_photo_source;
    }

    public void setPrinter_photo_source(String printer_photo_source) {
        this.printer_photo_source = printer_photo_source;
    }

    public String getPrinter_a4_size() {
        return printer_a4_size;
    }

    public void setPrinter_a4_size(String printer_a4_size) {
        this.printer_a4_size = printer_a4_size;
    }

    public String getPrinter_a4_source() {
        return printer_a4_source;
    }

    public void setPrinter_a4_source(String printer_a4_source) {
        this.printer_a4_source = printer_a4_source;
    }

    public String getPrinter_ip() {
        return printer_ip;
    }

    public void setPrinter_ip(String printer_ip) {
        this.printer_ip = printer_ip;
    }

    public String getSupport_a4_double_print() {
        return support_a4_double_print;
    }

    public void setSupport_a4_double_print(String support_a4_double_print) {
        this.support_a4_double_print = support_a4_double_print;
    }

    public String getSupport_color_print() {
        return support_color_print;
    }

    public void setSupport_color_print(String support_color_print) {
        this.support_color_print = support_color_print;
    }

    public String getSupport_print_photo() {
        return support_print_photo;
    }

    public void setSupport_print_photo(String support_print_photo) {
        this.support_print_photo = support_print_photo;
    }

    public String getSupport_print_a4() {
        return support_print_a4;
    }

    public void setSupport_print_a4(String support_print_a4) {
        this.support_print_a4 = support_print_a4;
    }

    public String getPhoto_printer_name() {
        return photo_printer_name;
    }

    public void setPhoto_printer_name(String photo_printer_name) {
        this.photo_printer_name = photo_printer_name;
    }

    public String getA4_printer_name() {
        return a4_printer_name;
    }

    public void setA4_printer_name(String a4_printer_name) {
        this.a4_printer_name = a4_printer_name;
    }

    public String getPrinter_complete_time() {
        return printer_complete_time;
    }

    public void setPrinter_complete_time(String printer_complete_time) {
        this.printer_complete_time = printer_complete_time;
    }

    public String getPhoto_print_time() {
        return photo_print_time;
    }

    public void setPhoto_print_time(String photo_print_time) {
        this.photo_print_time = photo_print_time;
    }

    public String getA4_print_time() {
        return a4_print_time;
    }

    public void setA4_print_time(String a4_print_time) {
        this.a4_print_time = a4_print_time;
    }

    public String getPrinter_warmup_time() {
        return printer_warmup_time;
    }

    public void setPrinter_warmup_time(String printer_warmup_time) {
        this.printer_warmup_time = printer_warmup_time;
    }

    public String getInk_empty_threshold() {
        return ink_empty_threshold;
    }

    public void setInk_empty_threshold(String ink_empty_threshold) {
        this.ink_empty_threshold = ink_empty_threshold;
    }

    public String getInk_low_threshold() {
        return ink_low_threshold;
    }

    public void setInk_low_threshold(String ink_low_threshold) {
        this.ink_low_threshold = ink_low_threshold;
    }

    public String getPhoto_low_threshold() {
        return photo_low_threshold;
    }

    public void setPhoto_low_threshold(String photo_low_threshold) {
        this.photo_low_threshold = photo_low_threshold;
    }

    public String getA4_low_threshold() {
        return a4_low_threshold;
    }

    public void setA4_low_threshold(String a4_low_threshold) {
        this.a4_low_threshold = a4_low_threshold;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }
}
