/*
 * Holds one shared-item record as plain mutable fields: text, media strings, counters, flags,
 * string timestamps, and nested objects for the author, a circle, circle info, a topic and a first
 * item. Every method reads or writes exactly one field, with no validation, parsing, copying or
 * derived values, so the object holds only what was last set. The static nested classes are plain
 * holders of the same kind. FirstDTO repeats most of the outer record's fields and declares its
 * own UserInfoDTO and CircleDTO, so inside FirstDTO those two names mean its own nested types,
 * while TopicDTO still means the outer one.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * No constructor is declared, so only the default no-argument one exists and every field starts at
 * its Java default: 0 for each int, false for each boolean, null for each reference. An instance
 * that was never filled in therefore reports zero counts and false flags rather than anything
 * marked as absent, and a caller cannot tell a stored 0 from an unset int field.
 */
public class SharePhotoEntity {

    /**
     * The int id and the String post_id are independent fields; nothing here derives one from the
     * other or keeps them consistent.
     */
    private int id;
    private String post_id;
    private String user_id;
    private String user_alias;
    private String content;
    private String type;
    private String share_link;
    private String address;
    private String video;
    private String audio;
    /**
     * Images are kept as one String; any list structure inside it is neither split nor checked
     * here, so callers must parse it themselves.
     */
    private String images;
    /**
     * Any int is accepted; no range or set of allowed values is enforced here.
     */
    private int status;
    private int share_count;
    /**
     * Unlike the int counters around it, this count is typed Object, so it may hold null, a boxed
     * number or any other type; callers must test and cast before doing arithmetic with it.
     */
    private Object thumbs_up_count;
    private int comment_count;
    private int like_count;
    /**
     * Both flags default to false, so an unset record reads as not liked and not legal.
     */
    private boolean is_liked;
    private boolean isLegal;
    /**
     * Timestamps are stored as raw Strings with no parsing, so nothing checks their format or that
     * updated_at is not earlier than created_at.
     */
    private String created_at;
    private String updated_at;
    /**
     * Typed Object, unlike the two String timestamps above; null until a value is set.
     */
    private Object deleted_at;
    /**
     * circle_id and topic_id are stored separately from the circle and topic objects below;
     * nothing keeps circle_id equal to circle.getId() or topic_id equal to topic.getId().
     */
    private int circle_id;
    private int topic_id;
    private UserInfoDTO user_info;
    private CircleDTO circle;
    /**
     * A second circle-related object of a different type from circle; it additionally carries
     * followed and share_link, and the two are set and read independently.
     */
    private CircleInfoDTO circleInfo;
    private TopicDTO topic;
    /**
     * Typed as FirstDTO, whose nested user and circle types differ from the outer UserInfoDTO and
     * CircleDTO, so objects cannot be moved between the outer record and this item without copying
     * field by field.
     */
    private FirstDTO firstItem;

    /**
     * Each accessor in this class returns the field as stored; for nested objects that is the same
     * reference, so changes made through a returned object show up in this record as well.
     */
    public String getAddress() {
        return address;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Returns null if setCircle was never called, so callers should check before dereferencing.
     */
    public CircleDTO getCircle() {
        return circle;
    }

    public CircleInfoDTO getCircleInfo() {
        return circleInfo;
    }

    /**
     * Returns 0 when never set, which is indistinguishable from a stored id of 0.
     */
    public int getCircle_id() {
        return circle_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    /**
     * Returns null until setFirstItem is called; the nested item is not created automatically.
     */
    public FirstDTO getFirstItem() {
        return firstItem;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getPost_id() {
        return post_id;
    }

    public int getShare_count() {
        return share_count;
    }

    public String getShare_link() {
        return share_link;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the raw Object; a caller expecting a number must check with instanceof before
     * casting, because a cast to the wrong type throws ClassCastException.
     */
    public Object getThumbs_up_count() {
        return thumbs_up_count;
    }

    public TopicDTO getTopic() {
        return topic;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_alias() {
        return user_alias;
    }

    public String getUser_id() {
        return user_id;
    }

    public UserInfoDTO getUser_info() {
        return user_info;
    }

    public String getVideo() {
        return video;
    }

    /**
     * The JavaBeans rule of prefixing "is" to a boolean property gives a doubled prefix here,
     * because the field itself is named is_liked.
     */
    public boolean isIs_liked() {
        return is_liked;
    }

    /**
     * The field is named isLegal, but under JavaBeans naming this isLegal/setLegal pair describes
     * a property called "legal", not "isLegal".
     */
    public boolean isLegal() {
        return isLegal;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCircle(CircleDTO circle) {
        this.circle = circle;
    }

    /**
     * Stores the reference without touching circle or circle_id, so the three circle-related
     * fields may disagree.
     */
    public void setCircleInfo(CircleInfoDTO circleInfo) {
        this.circleInfo = circleInfo;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    /**
     * Stores the given reference; passing null clears the item.
     */
    public void setFirstItem(FirstDTO firstItem) {
        this.firstItem = firstItem;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    /**
     * No "this." is needed because the parameter is named legal and does not shadow the field
     * isLegal.
     */
    public void setLegal(boolean legal) {
        isLegal = legal;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accepts any Object, so the stored value's type depends entirely on what the caller passes.
     */
    public void setThumbs_up_count(Object thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    public void setTopic(TopicDTO topic) {
        this.topic = topic;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_alias(String user_alias) {
        this.user_alias = user_alias;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_info(UserInfoDTO user_info) {
        this.user_info = user_info;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * A static nested class, so it can be created without an enclosing SharePhotoEntity. Only
     * user_id, alias, tel and avatar are Strings; most other fields are untyped Object, is_follow
     * is a boolean and mp_permission is a list.
     */
    public static class UserInfoDTO {

        /**
         * Separate from the outer record's user_id; setting one does not change the other.
         */
        private String user_id;
        private String alias;
        private String tel;
        private String avatar;
        /**
         * The Object-typed fields from here on accept any value and are null until set, so callers
         * must check the runtime type before using one as a string or number.
         */
        private Object username;
        private Object mail;
        private Object mp_name;
        private Object mp_logo;
        private Object sign;
        private Object stars_num;
        private Object contents_num;
        private Object comment_num;
        private Object e_tel;
        private Object followers_num;
        private Object fans_num;
        private Object avatar_state;
        /**
         * Defaults to false for a freshly created instance.
         */
        private boolean is_follow;
        private Object state;
        private Object integral;
        private Object created_at;
        /**
         * The wildcard type means elements read from this list are only known to be Object, and
         * nothing except null can be added through this reference.
         */
        private List<?> mp_permission;

        public String getAlias() {
            return alias;
        }

        public String getAvatar() {
            return avatar;
        }

        public Object getAvatar_state() {
            return avatar_state;
        }

        public Object getComment_num() {
            return comment_num;
        }

        public Object getContents_num() {
            return contents_num;
        }

        public Object getCreated_at() {
            return created_at;
        }

        public Object getE_tel() {
            return e_tel;
        }

        public Object getFans_num() {
            return fans_num;
        }

        public Object getFollowers_num() {
            return followers_num;
        }

        public Object getIntegral() {
            return integral;
        }

        public Object getMail() {
            return mail;
        }

        public Object getMp_logo() {
            return mp_logo;
        }

        public Object getMp_name() {
            return mp_name;
        }

        /**
         * Returns the stored list itself, not a copy; null if never set.
         */
        public List<?> getMp_permission() {
            return mp_permission;
        }

        public Object getSign() {
            return sign;
        }

        public Object getStars_num() {
            return stars_num;
        }

        public Object getState() {
            return state;
        }

        public String getTel() {
            return tel;
        }

        public String getUser_id() {
            return user_id;
        }

        public Object getUsername() {
            return username;
        }

        /**
         * Doubled "is" prefix for the same reason as isIs_liked: the field name already starts
         * with is_.
         */
        public boolean isIs_follow() {
            return is_follow;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_state(Object avatar_state) {
            this.avatar_state = avatar_state;
        }

        public void setComment_num(Object comment_num) {
            this.comment_num = comment_num;
        }

        public void setContents_num(Object contents_num) {
            this.contents_num = contents_num;
        }

        public void setCreated_at(Object created_at) {
            this.created_at = created_at;
        }

        public void setE_tel(Object e_tel) {
            this.e_tel = e_tel;
        }

        public void setFans_num(Object fans_num) {
            this.fans_num = fans_num;
        }

        public void setFollowers_num(Object followers_num) {
            this.followers_num = followers_num;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public void setMail(Object mail) {
            this.mail = mail;
        }

        public void setMp_logo(Object mp_logo) {
            this.mp_logo = mp_logo;
        }

        public void setMp_name(Object mp_name) {
            this.mp_name = mp_name;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible through getMp_permission.
         */
        public void setMp_permission(List<?> mp_permission) {
            this.mp_permission = mp_permission;
        }

        public void setSign(Object sign) {
            this.sign = sign;
        }

        public void setStars_num(Object stars_num) {
            this.stars_num = stars_num;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUsername(Object username) {
            this.username = username;
        }
    }

    /**
     * Every field here is a primitive or a String, unlike TopicDTO and CircleInfoDTO, which use
     * Object for some of the same names.
     */
    public static class CircleDTO {

        private int id;
        private int repo_id;
        private String alias;
        private String desc;
        private String avatar;
        private String background_icon;
        private int content_count;
        private int status;
        private int order;
        private String created_at;
        private String updated_at;
        /**
         * Typed String here, while the matching field in CircleInfoDTO, TopicDTO and
         * FirstDTO.CircleDTO is typed Object.
         */
        private String deleted_at;
        /**
         * Defaults to 0 when not set; no relation to content_count is kept.
         */
        private int member_count;

        public String getAlias() {
            return alias;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground_icon() {
            return background_icon;
        }

        public int getContent_count() {
            return content_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns 0 both for an empty circle and for one whose count was never set.
         */
        public int getMember_count() {
            return member_count;
        }

        public int getOrder() {
            return order;
        }

        public int getRepo_id() {
            return repo_id;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground_icon(String background_icon) {
            this.background_icon = background_icon;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_count(int member_count) {
            this.member_count = member_count;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setRepo_id(int repo_id) {
            this.repo_id = repo_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * Same field names as CircleDTO, but avatar, content_count, deleted_at and member_count are
     * Object rather than String or int. For example, comparing topic.getMember_count() with
     * circle.getMember_count() needs a cast on the topic side first.
     */
    public static class TopicDTO {

        private int id;
        private int repo_id;
        private String alias;
        private String desc;
        /**
         * Object here, whereas avatar in CircleDTO is a String.
         */
        private Object avatar;
        private String background_icon;
        /**
         * Object, so an unset count is null rather than 0.
         */
        private Object content_count;
        private int status;
        private int order;
        private String created_at;
        private String updated_at;
        private Object deleted_at;
        /**
         * Object, so an unset count is null rather than 0.
         */
        private Object member_count;

        public String getAlias() {
            return alias;
        }

        public Object getAvatar() {
            return avatar;
        }

        public String getBackground_icon() {
            return background_icon;
        }

        /**
         * Returns the raw Object; check for null and cast before treating it as a count.
         */
        public Object getContent_count() {
            return content_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        /**
         * Same as getContent_count: may be null or of any type, and the caller must cast.
         */
        public Object getMember_count() {
            return member_count;
        }

        public int getOrder() {
            return order;
        }

        public int getRepo_id() {
            return repo_id;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public void setBackground_icon(String background_icon) {
            this.background_icon = background_icon;
        }

        public void setContent_count(Object content_count) {
            this.content_count = content_count;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_count(Object member_count) {
            this.member_count = member_count;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setRepo_id(int repo_id) {
            this.repo_id = repo_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * Like CircleDTO but with the extra followed flag and share_link. Its counters are int while
     * deleted_at is Object.
     */
    public static class CircleInfoDTO {

        private int id;
        private int repo_id;
        private String alias;
        private String desc;
        private String avatar;
        private String background_icon;
        /**
         * Defaults to false, so an unset instance reads as not followed.
         */
        private boolean followed;
        private int content_count;
        private int member_count;
        private int status;
        private int order;
        private String created_at;
        private String updated_at;
        private Object deleted_at;
        /**
         * Stored as given; not compared with the outer record's share_link.
         */
        private String share_link;

        public String getAlias() {
            return alias;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground_icon() {
            return background_icon;
        }

        public int getContent_count() {
            return content_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getMember_count() {
            return member_count;
        }

        public int getOrder() {
            return order;
        }

        public int getRepo_id() {
            return repo_id;
        }

        public String getShare_link() {
            return share_link;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        /**
         * The field name has no "is" prefix, so the bean property is simply "followed".
         */
        public boolean isFollowed() {
            return followed;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground_icon(String background_icon) {
            this.background_icon = background_icon;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Plain assignment; nothing else changes, including member_count.
         */
        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_count(int member_count) {
            this.member_count = member_count;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setRepo_id(int repo_id) {
            this.repo_id = repo_id;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * A static nested holder that repeats most of the outer record's fields, but has no type,
     * isLegal or circleInfo. Its share_link is declared last. Any type name used inside it is
     * looked up among its own nested classes first.
     */
    public static class FirstDTO {

        private int id;
        private String post_id;
        private String user_id;
        private String user_alias;
        private String content;
        private String address;
        private String video;
        private String audio;
        private String images;
        private int status;
        private int share_count;
        private Object thumbs_up_count;
        private int comment_count;
        private int like_count;
        private boolean is_liked;
        private String created_at;
        private String updated_at;
        private Object deleted_at;
        private int circle_id;
        private int topic_id;
        /**
         * Resolves to FirstDTO.UserInfoDTO, not the outer SharePhotoEntity.UserInfoDTO; the two
         * are unrelated types even though their fields match, so one cannot be assigned to the
         * other.
         */
        private UserInfoDTO user_info;
        /**
         * Resolves to FirstDTO.CircleDTO, whose deleted_at is Object rather than String.
         */
        private CircleDTO circle;
        /**
         * FirstDTO declares no TopicDTO of its own, so this is the outer
         * SharePhotoEntity.TopicDTO, and a topic object can be shared with the outer record.
         */
        private TopicDTO topic;
        private String share_link;

        public String getAddress() {
            return address;
        }

        public String getAudio() {
            return audio;
        }

        /**
         * The return type is FirstDTO.CircleDTO, not the outer CircleDTO, so assigning the result
         * to the outer type does not compile.
         */
        public CircleDTO getCircle() {
            return circle;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public int getLike_count() {
            return like_count;
        }

        public String getPost_id() {
            return post_id;
        }

        public int getShare_count() {
            return share_count;
        }

        /**
         * Reads this item's own share_link, which is independent of the outer record's share_link
         * and of CircleInfoDTO's.
         */
        public String getShare_link() {
            return share_link;
        }

        public int getStatus() {
            return status;
        }

        public Object getThumbs_up_count() {
            return thumbs_up_count;
        }

        public TopicDTO getTopic() {
            return topic;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUser_alias() {
            return user_alias;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Returns FirstDTO.UserInfoDTO; code expecting the outer UserInfoDTO must copy the fields
         * across.
         */
        public UserInfoDTO getUser_info() {
            return user_info;
        }

        public String getVideo() {
            return video;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        /**
         * Accepts only FirstDTO.CircleDTO because of the name shadowing described on the class.
         */
        public void setCircle(CircleDTO circle) {
            this.circle = circle;
        }

        public void setCircle_id(int circle_id) {
            this.circle_id = circle_id;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbs_up_count(Object thumbs_up_count) {
            this.thumbs_up_count = thumbs_up_count;
        }

        /**
         * Takes the outer TopicDTO, so the same instance can be passed to both this item and the
         * outer record; changes through either are then seen by both.
         */
        public void setTopic(TopicDTO topic) {
            this.topic = topic;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_alias(String user_alias) {
            this.user_alias = user_alias;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_info(UserInfoDTO user_info) {
            this.user_info = user_info;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        /**
         * Field-for-field the same as the outer UserInfoDTO, but a distinct class, so instances of
         * one type are not instances of the other.
         */
        public static class UserInfoDTO {

            private String user_id;
            private String alias;
            private String tel;
            private String avatar;
            private Object username;
            private Object mail;
            private Object mp_name;
            private Object mp_logo;
            private Object sign;
            private Object stars_num;
            private Object contents_num;
            private Object comment_num;
            private Object e_tel;
            private Object followers_num;
            private Object fans_num;
            private Object avatar_state;
            private boolean is_follow;
            private Object state;
            private Object integral;
            private Object created_at;
            /**
             * Same wildcard rule as the outer list: reads give Object, and only null can be added
             * through this type.
             */
            private List<?> mp_permission;

            public String getAlias() {
                return alias;
            }

            public String getAvatar() {
                return avatar;
            }

            public Object getAvatar_state() {
                return avatar_state;
            }

            public Object getComment_num() {
                return comment_num;
            }

            public Object getContents_num() {
                return contents_num;
            }

            public Object getCreated_at() {
                return created_at;
            }

            public Object getE_tel() {
                return e_tel;
            }

            public Object getFans_num() {
                return fans_num;
            }

            public Object getFollowers_num() {
                return followers_num;
            }

            public Object getIntegral() {
                return integral;
            }

            public Object getMail() {
                return mail;
            }

            public Object getMp_logo() {
                return mp_logo;
            }

            public Object getMp_name() {
                return mp_name;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<?> getMp_permission() {
                return mp_permission;
            }

            public Object getSign() {
                return sign;
            }

            public Object getStars_num() {
                return stars_num;
            }

            public Object getState() {
                return state;
            }

            public String getTel() {
                return tel;
            }

            public String getUser_id() {
                return user_id;
            }

            public Object getUsername() {
                return username;
            }

            /**
             * Doubled "is" prefix because the field is named is_follow.
             */
            public boolean isIs_follow() {
                return is_follow;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_state(Object avatar_state) {
                this.avatar_state = avatar_state;
            }

            public void setComment_num(Object comment_num) {
                this.comment_num = comment_num;
            }

            public void setContents_num(Object contents_num) {
                this.contents_num = contents_num;
            }

            public void setCreated_at(Object created_at) {
                this.created_at = created_at;
            }

            public void setE_tel(Object e_tel) {
                this.e_tel = e_tel;
            }

            public void setFans_num(Object fans_num) {
                this.fans_num = fans_num;
            }

            public void setFollowers_num(Object followers_num) {
                this.followers_num = followers_num;
            }

            public void setIntegral(Object integral) {
                this.integral = integral;
            }

            public void setIs_follow(boolean is_follow) {
                this.is_follow = is_follow;
            }

            public void setMail(Object mail) {
                this.mail = mail;
            }

            public void setMp_logo(Object mp_logo) {
                this.mp_logo = mp_logo;
            }

            public void setMp_name(Object mp_name) {
                this.mp_name = mp_name;
            }

            /**
             * Stores the caller's list reference as is.
             */
            public void setMp_permission(List<?> mp_permission) {
                this.mp_permission = mp_permission;
            }

            public void setSign(Object sign) {
                this.sign = sign;
            }

            public void setStars_num(Object stars_num) {
                this.stars_num = stars_num;
            }

            public void setState(Object state) {
                this.state = state;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUsername(Object username) {
                this.username = username;
            }
        }

        /**
         * Shadows the outer CircleDTO inside FirstDTO. It holds the same fields except that
         * deleted_at is Object.
         */
        public static class CircleDTO {

            private int id;
            private int repo_id;
            private String alias;
            private String desc;
            private String avatar;
            private String background_icon;
            private int content_count;
            private int status;
            private int order;
            private String created_at;
            private String updated_at;
            /**
             * Object here, unlike the String deleted_at in the outer CircleDTO, so values cannot
             * be copied across without a conversion.
             */
            private Object deleted_at;

            public String getAlias() {
                return alias;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBackground_icon() {
                return background_icon;
            }

            public int getContent_count() {
                return content_count;
            }

            public String getCreated_at() {
                return created_at;
            }

            public Object getDeleted_at() {
                return deleted_at;
            }

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            /**
             * Reads member_count, which is declared further down; in Java, methods may use a field
             * declared anywhere in the class body.
             */
            public int getMember_count() {
                return member_count;
            }

            public int getOrder() {
                return order;
            }

            public int getRepo_id() {
                return repo_id;
            }

            public int getStatus() {
                return status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            /**
             * Belongs to this nested CircleDTO like the other fields despite its position after
             * the getters, and defaults to 0.
             */
            private int member_count;

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBackground_icon(String background_icon) {
                this.background_icon = background_icon;
            }

            public void setContent_count(int content_count) {
                this.content_count = content_count;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Accepts any Object, including values that the outer CircleDTO's String setter would
             * reject at compile time.
             */
            public void setDeleted_at(Object deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMember_count(int member_count) {
                this.member_count = member_count;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setRepo_id(int repo_id) {
                this.repo_id = repo_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Last setter of the nested circle type; like all the others, it assigns without
             * checking the value.
             */
            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
