/*
 * Holds a user's profile, account and score data as 41 plain String fields, with no parcel support
 * and no behaviour beyond field access. Each field except head_url has a getter and a setter that
 * read or replace it directly, while head_url has only a getter. Values named as scores, ids,
 * counts and times are kept as text, leaving parsing and range checks to callers.
 */
package com.cybeto.cloudprinter.model;

/**
 * @fuction user信息model
 */
public class UserModel {
    
    /**
     * Every field starts null because the class declares no constructor and so gets Java's
     * implicit public no-argument one.
     */
    private String id ;
    private String name ;
    private String password ;
    private String openid ;
    private String unionid ;
    private String school_id ;
    private String wx_name ;
    private String school_name ;
    private String nick_name ;
    private String true_name ;
    private String default_address ;
    private String default_area ;
    /**
     * The score fields sys_score, user_score, all_score and free_score are stored independently,
     * so setting one never changes another.
     */
    private String sys_score ;
    private String user_score ;
    private String all_score ;
    private String tel ;
    private String last_print ;
    private String reward_today ;
    private String last_reward ;
    private String last_login ;
    private String rank ;
    private String status ;
    private String academy ;
    private String major_id ;
    private String school_time ;
    private String recommend_code ;
    private String recommender_id ;
    private String register_time ;
    private String mh_user_id ;
    private String replay_time ;
    private String sex ;
    private String city_id ;
    private String province_id ;
    private String first_atm_id ;
    private String token ;
    private String student_id ;
    private String other_openid ;
    private String free_score ;
    private String card_key ;
    private String order_count ;
    /**
     * head_url has a getter but no setter, so none of the methods shown can assign it.
     */
    private String head_url ;

    /**
     * Returns head_url as stored. With no setter in the class, this is null on an instance built
     * by the implicit constructor unless the field was filled without going through these methods.
     */
    public String getHead_url() {
        return head_url;
    }

    /**
     * The getters and setters below each touch exactly one field with no validation or conversion,
     * so a setter given null or any text stores it as is.
     */
    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * school_id and school_name are set separately, so updating one leaves the other as it was.
     */
    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getDefault_address() {
        return default_address;
    }

    public void setDefault_address(String default_address) {
        this.default_address = default_address;
    }

    public String getSys_score() {
        return sys_score;
    }

    public void setSys_score(String sys_score) {
        this.sys_score = sys_score;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLast_print() {
        return last_print;
    }

    public void setLast_print(String last_print) {
        this.last_print = last_print;
    }

    public String getReward_today() {
        return reward_today;
    }

    public void setReward_today(String reward_today) {
        this.reward_today = reward_today;
    }

    public String getLast_reward() {
        return last_reward;
    }

    public void setLast_reward(String last_reward) {
        this.last_reward = last_reward;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcademy() {
        return academy;
    }

    public void setAcademy(String academy) {
        this.academy = academy;
    }

    /**
     * Id-like fields such as major_id, city_id and province_id are Strings, so comparing them
     * needs equals rather than ==, which only checks reference identity.
     */
    public String getMajor_id() {
        return major_id;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public String getRecommender_id() {
        return recommender_id;
    }

    public void setRecommender_id(String recommender_id) {
        this.recommender_id = recommender_id;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getDefault_area() {
        return default_area;
    }

    public void setDefault_area(String default_area) {
        this.default_area = default_area;
    }

    /**
     * The accessors do not follow field declaration order; for example, default_area and
     * replay_time are declared well before their accessors appear, so search by name when changing
     * a field.
     */
    public String getReplay_time() {
        return replay_time;
    }

    public void setReplay_time(String replay_time) {
        this.replay_time = replay_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getMh_user_id() {
        return mh_user_id;
    }

    public void setMh_user_id(String mh_user_id) {
        this.mh_user_id = mh_user_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getFirst_atm_id() {
        return first_atm_id;
    }

    public void setFirst_atm_id(String first_atm_id) {
        this.first_atm_id = first_atm_id;
    }

    /**
     * getToken returns whatever setToken last stored, or null until then, and no expiry or format
     * is tracked here.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getOther_openid() {
        return other_openid;
    }

    public void setOther_openid(String other_openid) {
        this.other_openid = other_openid;
    }

    public String getFree_score() {
        return free_score;
    }

    public void setFree_score(String free_score) {
        this.free_score = free_score;
    }

    public String getCard_key() {
        return card_key;
    }

    public void setCard_key(String card_key) {
        this.card_key = card_key;
    }

    /**
     * order_count is text, so a caller that needs a number must parse it and handle null on a user
     * whose count was never set.
     */
    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }
}
