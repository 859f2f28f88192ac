/*
 * Part of the stand-in for the app's backend (see BackendServer): the 85 Actions the app sends, over the Store.
 * Each reply Value carries every key the app's parsers read (the model keys below), nested arrays always
 * present; missing values are "" or 0. Codes are the ones the app's managers tell apart (BACKEND.md).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

final class Actions {

    /** One request: the form fields, the parsed Param and an uploaded file, if any. */
    static final class Request {
        final Map<String, String> fields;
        JsonObject param = new JsonObject();
        byte[] file;
        String fileName;
        String filePart;

        Request(Map<String, String> fields) {
            this.fields = fields;
        }

        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply: Code, Message and the Value object (null gives an empty Value). */
    static final class Result {
        final int code;
        final String message;
        final JsonObject value;

        Result(int code, String message, JsonObject value) {
            this.code = code;
            this.message = message;
            this.value = value;
        }
    }

    // The JSON keys of the app's models (@SerializedName); ":i" and ":f" mark numbers, the rest are strings.
    static final String USER = "UserID Sex:i Name RegisterTime HeadImagePath Birthday State:i MechAddr CityID:i PromaryID:i Mail QQ"
            + " Phone MyMsg LastLoginDate UserType:i SubjectID SchoolName Mechlink Grade:i ReceivingAddress WebToToken";
    static final String PACKAGE = "PackageID MainType:i CoverImageUrl Name Info OriginalPrice:f FinallyPrice:f CheapType:i DiscountNum:f"
            + " DiscountStr ReductionNum:f ActivePrice:f ActiveName IsTimeLimitActive:i TimeLimitEndActive SaleCount:i UserID UserName"
            + " HeadPhotoUrl UserMsg AdaptationType:i Subject:i Content IsBought:i ReadCount:i PartsCount:i PlayMediaID";
    static final String NODE = "ID Name Info MediaID MediaLenght:i MediaUrl";
    static final String EVALUATE = "UserID Name HeadPhotoPath StarsNum:i Content LabelItem Date";
    static final String COURSE_COMMENT = "UserID Name HeadPhotoPath Content Date";
    static final String LABEL = "ID:i Name Note MainTypeItem";
    static final String ORDER = "Pay_OrderType:i BusinessID OrderState:i xy_OutTradeNo ModeOfPayment:i CreateDate Price:f Title Content"
            + " CoverImageUrl PackMainType:i WalletNumber OrderString ShowNowPrice:f";
    static final String LIVE = "Type:i LiveInfoID ParentLiveInfoID CC_LiveID CC_WatchKey CC_ReplayID CC_ReplayKey LiveUserID LiveUserName"
            + " IsCanRead:i IsBought:i HeadPhotoUrl ToAttUserCount:i Price:f WatchCount:i ReadCount:i CoverImageUrl Title Info StartDate"
            + " EndDate LiveUserMyMsg LiveState:i Subject:i SaleCount:i";
    static final String AUDIO_DETAILS = "MsgID MediaID UserID Name VideoTitle VideoContent HeadPhotoUrl CoverImageUrl CreateDate ReadCount:i"
            + " IsCollection:i IsAttention:i IsCanRead:i IsBought:i MediaLength:i MinLevel:i ParentLabelID TypeName MyMsg Price:f"
            + " SaleCount:i MediaUrl";
    static final String AUDIO_PLAY = "MsgID MediaID CoverImageUrl DateStr Datetime MediaLength:i Name Url Info";
    static final String VIDEO = "VideoID UploadUserID VideoType:i CreateDate CoverImagePath ImageWidth:i ImageHeight:i VideoPath VideoWidth:i"
            + " VideoHeight:i MediaLength:i ali_dir ali_eTag ali_fileModified ali_filesize ali_mimeType ali_name qupai_fileMd5"
            + " qupai_share:i qupai_uuid ImageID VideoTitle CoverImageType:i CoverImageUri VideoUrl";
    static final String IMAGE = "ImageID Path Height:i Width:i ThumPath smallWidth smallHeight UploadUserID UploadTime IsUpload:i";
    static final String VOICE = "titleName fileSize:i VoiceID Path UploadUserID MediaLength:i UploadTime IsUpload:i";
    static final String THEME = "ThemeID UserID Title Content SendTime PostUserName HeadImagePath IsAttention:i IsCollection:i PraiseNum:i"
            + " IsPraise:i CommNum:i ReadCount:i ShareNum:i IsHaveMedia:i MediaType:i UserTag IsSetTop:i";
    static final String MEDIA = "MediaID MediaType:i MediaUrl MediaInfo HDImageUrl Width:i Height:i MediaLength:i";
    static final String COMMENT = "CommID UserID ToUserID Name ToName UserType:i UserTypeState:i IsAttention:i CommName HeadPhotoPath"
            + " CommContent CommTime IsDownComm:i ToCommID MediaType:i VoiceURL MediaLength:i ImageUrl HDImageUrl IsPraise:i PraiseCount:i";
    static final String DYNAMIC = "Type:i UserID Name HeadImagePath ToUserID ToName ToHeadImagePath Date ThemeID ThemeContent"
            + " ThemeMediaType:i ThemeMediaID ThemeMediaUrl ThemeMediaLength:i CommContent CommMediaType:i CommMediaID CommMediaUrl"
            + " CommMediaMediaLength:i CommHDImageUrl CommMediaWidth:i CommMediaHeight:i ToCommID ToCommContent ToCommMediaType:i"
            + " ToCommMediaID ToCommMediaUrl ToCommMediaMediaLength:i ToCommHDImageUrl ToCommMediaWidth:i ToCommMediaHeight:i IsRead:i";
    static final String BUSINESS = "BusinessType:i BusinessID Price:f Title Content CoverImageUrl LabelName PlayUrl MediaLength:i ReadCount:i"
            + " CommCount:i SaleCount:i MainType:i LiveState:i StartDate EndDate";
    static final String ADVERT = "AdverType:i AdverID ID Title AdverUrl ImageUrl AdverLabelType:i Width:i Height:i StudyMethodTypeIsFinal:i"
            + " EventType:i BusinessType:i BusinessID DisplayMillisecond:i";
    static final String SCHOOL = "ID HeadPhotoUrl Name";
    static final String MECH = "ID Name CoverImageUrl HeadPhotoUrl ProMaryID MyMsg ReadCount:i SubjectID ShowSubjectItem PhotoCount:i";
    static final String MECH_SUMMARY = "ID HeadPhotoUrl Name ToAttCount:i ReadCount:i";
    static final String PHOTO = "PhotoAlID Createdate Path ThumPath";
    static final String DATA = "MethodID MethName PublisherID CreateDate CoverImageUrl HDImageUrl ImageInfo OpenUrl IsColl:i";
    static final String NEWS = "ID Title PublisherName CreateDate Content CoverImageUrl CollCount:i CommCount:i";
    static final String MESSAGE = "ID CreateDate OpenUrl Note Title Type:i MsgID MainType:i";
    static final String RECHARGE = "ID Name ToNumber RMB_Price Num:f ModeOfPayment:i Date";
    static final String BAND = "IsBandQQ:i QQNickName IsBandWeiBo:i WeiBoNickName IsBandWeiXin:i WeiXinNickName";
    /** Keys whose values the store keeps as file names and the replies give as URLs. */
    static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("CoverImageUrl", "HeadPhotoUrl", "HeadImagePath", "HeadPhotoPath",
            "ImageUrl", "HDImageUrl", "Path", "ThumPath", "CoverImagePath", "VideoPath", "VideoUrl", "MediaUrl", "Url", "PlayUrl",
            "VoiceURL"));

    /** Actions that read or change the user's own data: they need a live session, else 10503. */
    static final Set<Integer> SESSION = new HashSet<>(Arrays.asList(2530, 2532, 2826, 2827, 820, 822, 9420, 503, 520, 550, 580,
            18950, 18920, 2008, 2009, 2015, 2017, 2022, 2027, 815, 817, 1007, 1020, 1021, 1022, 1025, 1027, 1430, 1450, 601, 1310,
            1030, 2010, 1355, 1214, 1220, 1228, 1230, 660, 18980, 1303, 4001, 4005, 4010, 4205));

    private final Store store;
    private Request request;
    private JsonObject p;
    /** The session's user, or null when the request has no live session. */
    private JsonObject user;

    Actions(Store store) {
        this.store = store;
    }

    Result handle(int action, Request request) {
        this.request = request;
        this.p = request.param;
        String token = request.field("Token");
        user = token.isEmpty() || "null".equals(token) ? null : store.sessionUser(token);
        if (SESSION.contains(action) && user == null) {
            return fail(10503, "距离上次登录时间太长，请重新登录");
        }
        switch (action) {
            // ---- account (UserInfoManage) ----
            case 1003:
                return registerSms();
            case 1005:
                return forgetSms();
            case 1008:
                return updatePhoneSms();
            case 1000:
                return verifySms();
            case 1004:
                return register();
            case 1026:
                return resetPassword();
            case 1011:
                return phoneLogin();
            case 1421:
                return otherLogin();
            case 1007:
                return changePhone();
            case 1027:
                return changePassword();
            case 1020:
                return ok(userInfo(user, token));
            case 1021:
            case 1022:
                return saveProfile();
            case 1025:
                return uploadHead();
            case 1430:
                return bindOther();
            case 1450:
                return bandInfo();
            case 1502:
                store.closeSession(token);
                return ok();
            case 830:
                store.lastStatistic = request.param;
                return ok();
            case 8900:
                return version();
            // ---- home (HomePageManage) ----
            case 810:
                return ok(list("SchoolList", shapeAll(SCHOOL, store.schools)));
            case 2530:
                return collect("school", store.schools, "ID", s("SchoolID"), true);
            case 2532:
                return collect("school", store.schools, "ID", s("SchoolID"), false);
            case 2826:
                return collect("news", store.news, "ID", s("ID"), true);
            case 2827:
                return collect("news", store.news, "ID", s("ID"), false);
            case 820:
                return i("DoType") == 5 ? collect("audio", store.audios, "MsgID", s("MsgID"), true)
                        : i("DoType") == 30 ? collect("material", store.materials, "MethodID", s("MsgID"), true)
                        : fail(10007, "DoType");
            case 822:
                if (!p.has("DoType") || i("DoType") == 30) {
                    store.collections.remove(key(user, "material", s("MsgID")));
                }
                if (!p.has("DoType") || i("DoType") == 5) {
                    store.collections.remove(key(user, "audio", s("MsgID")));
                }
                return ok();
            case 2303:
                return mechList();
            case 2310:
                return ok(list("MechList", shapeAll(MECH_SUMMARY,
                        page(filter(store.mechs, mech -> contains(mech, "Name", s("SearchKey")))))));
            case 3755:
                return planList();
            case 3710:
                return adverts();
            case 3766:
                return audioDays();
            case 2620:
                return materials();
            case 9420:
                return shareReport();
            // ---- courses and orders (CourseManages) ----
            case 18000:
                return labels();
            case 18001:
                return typedPackages(filter(store.packages, pack -> inSubject(pack) && hasLabel(pack, i("LabelID"))), true);
            case 18002:
                return typedPackages(filter(store.packages, pack -> inSubject(pack) && matches(pack, s("SearckKey"))), false);
            case 18003:
                return packageList(page(filter(store.packages, pack -> inSubject(pack) && pack.get("MainType").getAsInt() == i("MainType")
                        && matches(pack, s("SearckKey")))));
            case 18008:
                return packageQuery();
            case 18027:
                return relatedPackages();
            case 18029:
                return packageList(page(filter(store.packages, pack -> pack.get("MainType").getAsInt() == i("Type"))));
            case 18040:
                return packageDetails();
            case 18015:
                return packageNodes();
            case 18950:
                return rate();
            case 18955:
                return ok(list("List", shapeAll(EVALUATE, page(newest(filter(store.ratings,
                        rating -> s(rating, "PackageID").equals(s("PackageID"))), "Date")))));
            case 18920:
                return nodeComment();
            case 18925:
                return ok(list("List", shapeAll(COURSE_COMMENT, page(newest(filter(store.nodeComments,
                        c -> s(c, "PackageID").equals(s("PackageID")) && s(c, "NodeID").equals(s("NodeID"))), "Date")))));
            case 4125:
                return previewVideo();
            case 12010:
                return liveRoom();
            case 3768:
                return audioDetails();
            case 503:
                return newOrder();
            case 520:
                return payOrder();
            case 550:
                return orderState();
            case 580:
                return orderList();
            // ---- questions and answers (QuestionsAnswersManage) ----
            case 2002:
                return categories();
            case 2003:
                return themeList();
            case 2004:
                return commentList();
            case 2005:
                return ok(list("MsgList", themesOut(page(newest(filter(store.themes,
                        theme -> visible(theme) && contains(theme, "Content", s("SearchKey"))), "SendTime")))));
            case 2008:
                return collect("theme", store.themes, "ThemeID", s("ThemeID"), true);
            case 2009:
                return collect("theme", store.themes, "ThemeID", s("ThemeID"), false);
            case 2012:
                return themeDetails();
            case 2015:
                return publishTheme();
            case 2017:
                return deleteTheme();
            case 2022:
                return publishComment();
            case 2027:
                return deleteComment();
            case 815:
            case 817:
                return praise(action == 815);
            // ---- my area (MyInfoManages, MyInfoListManages) ----
            case 601:
                return ok(obj("WalletNumber", number(Store.wallet(user))));
            case 610:
                return ok(list("RechargeList", shapeAll(RECHARGE, store.recharges)));
            case 1310:
                return ok(list("MsgList", shapeAll(MESSAGE,
                        filter(store.messages, m -> !m.has("UserID") || s(m, "UserID").equals(userId())))));
            case 8002:
                return feedback();
            case 1030:
                return ok(list("ThemeList", themesOut(page(newest(filter(store.themes,
                        theme -> s(theme, "UserID").equals(s("UserID").isEmpty() ? userId() : s("UserID"))), "SendTime")))));
            case 2010:
                return ok(list("ThemeList", themesOut(page(collected("theme", store.themes, "ThemeID")))));
            case 1355:
                return dynamics();
            case 1214:
                return ok(list("PlayList", audiosOut(page(collected("audio", store.audios, "MsgID")))));
            case 1220:
                return ok(list("InformationInfoList", newsOut(page(collected("news", store.news, "ID")))));
            case 1228:
                return ok(list("SchoolList", shapeAll(SCHOOL, page(collected("school", store.schools, "ID")))));
            case 1230:
                return ok(list("MethodList", materialsOut(page(filter(collected("material", store.materials, "MethodID"),
                        m -> i(m, "Type") == i("Type"))))));
            case 660:
                return rechargeLog();
            case 18980:
                return packageList(page(filter(store.packages,
                        pack -> store.bought(user, s(pack, "PackageID")) && i(pack, "MainType") == i("MainType"))));
            case 1303:
                return teacherReviews();
            // ---- media (MediaInfoManages) ----
            case 4001:
                return uploadImage();
            case 4005:
                return uploadVoice();
            case 4010:
                return uploadVideo();
            case 4120:
                return video();
            case 4205:
                return addThemeImage();
            default:
                return fail(10001, "unknown Action " + action);
        }
    }

    // ---- account ----

    private Result registerSms() {
        String phone = s("PhoneNumber");
        if (!validPhone(phone)) {
            return fail(10007, "手机号码有误");
        }
        JsonObject owner = store.userByPhone(phone);
        if (owner != null && i("NumberType") == 0) {
            return fail(10005, "该手机号已经被注册");
        }
        if (owner != null && !s(owner, "Bind" + i("NumberType")).isEmpty()) {
            return fail(12004, "该手机账号已经被同类第三方绑定");
        }
        int code = store.sendSms(phone);
        if (code != 0) {
            return fail(code, "短时间内验证码发送次数过多");
        }
        JsonObject value = obj("CodeIsPush", 1);
        value.addProperty("IsNewAccount", owner == null ? 1 : 0);
        return ok(value);
    }

    private Result forgetSms() {
        if (store.userByPhone(s("PhoneNumber")) == null) {
            return fail(10009, "该手机号码尚未注册");
        }
        int code = store.sendSms(s("PhoneNumber"));
        return code != 0 ? fail(code, "短时间内验证码发送次数过多") : ok(obj("CodeIsPush", 1));
    }

    private Result updatePhoneSms() {
        if (!validPhone(s("PhoneNumber"))) {
            return fail(10007, "手机号码有误");
        }
        if (store.userByPhone(s("PhoneNumber")) != null) {
            return fail(10005, "该手机号已经被使用");
        }
        int code = store.sendSms(s("PhoneNumber"));
        return code != 0 ? fail(code, "短时间内验证码发送次数过多") : ok(obj("CodeIsPush", 1));
    }

    /** 1000: checks the code; for an existing account that comes from a social login, binds that account to it. */
    private Result verifySms() {
        String phone = s("PhoneNumber");
        int code = store.useSms(phone, s("MSMCode"));
        if (code != 0) {
            return fail(code, code == 10004 ? "验证码错误" : "验证码已超时");
        }
        store.verifiedPhones.put(phone, store.now());
        JsonObject owner = store.userByPhone(phone);
        if (owner != null && i("NumberType") > 0 && !s("OpenID").isEmpty()) {
            Result bound = bind(owner, i("NumberType"), socialId(), s("OtherNickName"));
            if (bound != null) {
                return bound;
            }
        }
        return ok(obj("UserID", owner == null ? "" : s(owner, "UserID")));
    }

    private Result register() {
        String phone = s("PhoneNumber");
        Long verified = store.verifiedPhones.get(phone);
        if (verified == null || store.now() - verified > Store.SMS_TTL) {
            return fail(12003, "验证码已超时，请重新获取验证码注册");
        }
        if (store.userByPhone(phone) != null) {
            return fail(10005, "该手机号已经被注册");
        }
        if (s("Password").isEmpty()) {
            return fail(10007, "密码为空");
        }
        JsonObject created = new JsonObject();
        created.addProperty("UserID", store.newId(""));
        created.addProperty("Phone", phone);
        created.addProperty("Password", s("Password"));
        created.addProperty("UserType", i("UserType") == 0 ? 1 : i("UserType"));
        created.addProperty("Name", "用户" + phone.substring(phone.length() - 4));
        created.addProperty("State", 1);
        created.addProperty("Wallet", 0);
        created.addProperty("RegisterTime", Store.date(store.now()));
        if (i("NumberType") > 0 && !s("OpenID").isEmpty()) {
            Result bound = bind(created, i("NumberType"), socialId(), s("OtherNickName"));
            if (bound != null) {
                return bound;
            }
        }
        store.users.add(created);
        store.verifiedPhones.remove(phone);
        return ok(obj("UserID", s(created, "UserID")));
    }

    private Result resetPassword() {
        JsonObject owner = store.userByPhone(s("PhoneNumber"));
        Long verified = store.verifiedPhones.get(s("PhoneNumber"));
        if (owner == null) {
            return fail(10009, "该手机号码尚未注册");
        }
        if (verified == null || store.now() - verified > Store.SMS_TTL) {
            return fail(12003, "验证码已超时");
        }
        if (s("NewPassword").isEmpty()) {
            return fail(10007, "密码为空");
        }
        owner.addProperty("Password", s("NewPassword"));
        store.verifiedPhones.remove(s("PhoneNumber"));
        store.closeSessions(s(owner, "UserID"));
        return ok();
    }

    private Result phoneLogin() {
        JsonObject owner = store.userByPhone(s("PhoneNumber"));
        if (owner == null || !s(owner, "Password").equals(s("Password"))) {
            return fail(10006, "用户名或密码错误");
        }
        return login(owner);
    }

    private Result otherLogin() {
        if (s("OpenID").isEmpty()) {
            return fail(10007, "OpenID");
        }
        JsonObject owner = socialOwner(i("NumberType"), socialId());
        if (owner == null || s(owner, "Phone").isEmpty()) {
            return fail(10022, "未绑定手机号");
        }
        return login(owner);
    }

    private Result login(JsonObject owner) {
        if (i(owner, "State") == 0) {
            return fail(10020, "你的账号已被停用！");
        }
        return ok(userInfo(owner, store.openSession(owner)));
    }

    private Result changePhone() {
        if (!s(user, "Password").equals(s("PassWord"))) {
            return fail(10006, "您输入的密码错误");
        }
        if (store.userByPhone(s("PhoneNumber")) != null) {
            return fail(10005, "该手机号已经被使用");
        }
        int code = store.useSms(s("PhoneNumber"), s("MSMCode"));
        if (code != 0) {
            return fail(code, "验证码错误");
        }
        user.addProperty("Phone", s("PhoneNumber"));
        return ok();
    }

    private Result changePassword() {
        if (s("NewPassword").isEmpty()) {
            return fail(10007, "输入的信息为空");
        }
        if (!s(user, "Password").equals(s("OldPassword"))) {
            return fail(10006, "原密码输入错误");
        }
        user.addProperty("Password", s("NewPassword"));
        store.closeSessions(userId());
        return ok();
    }

    private Result saveProfile() {
        if (s("Name").trim().isEmpty()) {
            return fail(10007, "输入的信息为空");
        }
        for (String key : new String[]{"Name", "Sex", "CityID", "PromaryID", "SubjectID", "Birthday", "Grade"}) {
            if (p.has(key)) {
                user.add(key, p.get(key));
            }
        }
        return ok();
    }

    private Result uploadHead() {
        if (request.file == null) {
            return fail(10007, "Image");
        }
        String name = storeUpload("head", "jpg");
        user.addProperty("HeadImagePath", name);
        return ok(obj("HeadImagePath", store.url(name)));
    }

    private Result bindOther() {
        int type = i("NumberType");
        if ("-1".equals(s("OpenID"))) {
            user.remove("Bind" + type);
            user.remove("BindName" + type);
            return ok();
        }
        Result bound = bind(user, type, socialId(), s("OtherNickName"));
        return bound != null ? bound : ok();
    }

    private Result bandInfo() {
        JsonObject band = new JsonObject();
        band.addProperty("IsBandQQ", s(user, "Bind2").isEmpty() ? 0 : 1);
        band.addProperty("QQNickName", s(user, "BindName2"));
        band.addProperty("IsBandWeiBo", s(user, "Bind6").isEmpty() ? 0 : 1);
        band.addProperty("WeiBoNickName", s(user, "BindName6"));
        band.addProperty("IsBandWeiXin", s(user, "Bind4").isEmpty() ? 0 : 1);
        band.addProperty("WeiXinNickName", s(user, "BindName4"));
        return ok(shape(BAND, band));
    }

    /** Binds a social account (NumberType 2 QQ, 4 WeChat, 6 Weibo) to the user; 12005 when another user has it. */
    private Result bind(JsonObject owner, int type, String socialId, String nickName) {
        JsonObject other = socialOwner(type, socialId);
        if (other != null && other != owner) {
            return fail(12005, "你已经使用过，该社交账号！");
        }
        owner.addProperty("Bind" + type, socialId);
        owner.addProperty("BindName" + type, nickName);
        return null;
    }

    private JsonObject socialOwner(int type, String socialId) {
        return Store.find(store.users, "Bind" + type, socialId);
    }

    /** WeChat accounts are known by their unionid when the app sends one. */
    private String socialId() {
        return s("unionid").isEmpty() ? s("OpenID") : s("unionid");
    }

    private JsonObject userInfo(JsonObject someone, String token) {
        JsonObject info = shape(USER, someone);
        info.addProperty("WebToToken", token);
        return info;
    }

    private Result version() {
        JsonObject value = new JsonObject();
        String appVersion = request.field("AppVersion");
        value.addProperty("VersionCode", s(store.version, "VersionCode"));
        value.addProperty("DownLandUrl", "http://api.example:" + store.port + "/files/" + s(store.version, "File"));
        value.addProperty("VersionInfo", s(store.version, "VersionInfo"));
        value.addProperty("UpdateType", compareVersions(appVersion, s(store.version, "MinVersion")) < 0 ? 1
                : compareVersions(appVersion, s(store.version, "VersionCode")) < 0 ? 2 : 0);
        return ok(value);
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int k = 0; k < Math.max(left.length, right.length); k++) {
            int x = k < left.length ? parseInt(left[k]) : 0;
            int y = k < right.length ? parseInt(right[k]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // ---- home ----

    private Result collect(String kind, List<JsonObject> items, String idKey, String id, boolean add) {
        if (Store.find(items, idKey, id) == null) {
            return fail(10001, "内容不存在");
        }
        if (add) {
            store.collections.add(key(user, kind, id));
        } else {
            store.collections.remove(key(user, kind, id));
        }
        return ok();
    }

    private Result mechList() {
        List<JsonObject> found = filter(store.mechs, mech -> (i("SubjectID") == 0
                || Arrays.asList(s(mech, "SubjectID").split(",")).contains(s("SubjectID")))
                && (i("ProMaryID") == 0 || s(mech, "ProMaryID").equals(s("ProMaryID")))
                && (i("IsFamous") == 0 || i(mech, "IsFamous") == 1));
        if (i("DescType") == 0) {
            found.sort(Comparator.comparingInt((JsonObject mech) -> i(mech, "ReadCount")).reversed());
        }
        JsonArray out = new JsonArray();
        for (JsonObject mech : page(found)) {
            JsonObject item = shape(MECH, mech);
            JsonArray photos = shapeAll(PHOTO, objects(mech, "PhotoList"));
            item.addProperty("PhotoCount", photos.size());
            item.add("PhotoList", photos);
            out.add(item);
        }
        return ok(list("MechList", out));
    }

    private Result planList() {
        JsonArray sections = new JsonArray();
        for (JsonObject section : objects(store.plan, "Sections")) {
            int type = i(section, "MainBusinessType");
            JsonObject out = obj("MainBusinessType", type);
            if (type == 100) {
                JsonArray tabs = new JsonArray();
                for (JsonObject tab : objects(section, "Tabs")) {
                    JsonObject tabOut = obj("LabelID", s(tab, "LabelID"));
                    tabOut.addProperty("LabelName", s(tab, "LabelName"));
                    tabOut.add("BusinessList", businessList(type, tab.getAsJsonArray("Items")));
                    tabs.add(tabOut);
                }
                out.add("MultiBusinessList", tabs);
            } else {
                out.add("BusinessList", businessList(type, section.getAsJsonArray("Items")));
            }
            sections.add(out);
        }
        JsonObject value = list("PlanList", sections);
        value.addProperty("HaveActive", i(store.plan, "HaveActive"));
        value.addProperty("Url", s(store.plan, "Url"));
        return ok(value);
    }

    /** The Home cards of one section: courses (0), daily audio (2), live rooms (10) or news (100). */
    private JsonArray businessList(int type, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject card = new JsonObject();
            if (type == 0) {
                JsonObject pack = Store.find(store.packages, "PackageID", id.getAsString());
                copy(pack, card, "BusinessID=PackageID", "BusinessType=MainType", "MainType", "Price=FinallyPrice", "Title=Name",
                        "Content=Info", "CoverImageUrl", "SaleCount", "ReadCount");
                card.addProperty("LabelName", subjectName(i(pack, "Subject")));
            } else if (type == 2) {
                JsonObject audio = Store.find(store.audios, "MsgID", id.getAsString());
                copy(audio, card, "BusinessID=MsgID", "Title=Name", "Content=Info", "CoverImageUrl", "PlayUrl=File", "MediaLength",
                        "ReadCount", "StartDate=Datetime");
                card.addProperty("BusinessType", 2);
            } else if (type == 10) {
                JsonObject room = Store.find(store.liveRooms, "LiveInfoID", id.getAsString());
                copy(room, card, "BusinessID=LiveInfoID", "Title", "Content=Info", "CoverImageUrl", "Price", "StartDate", "EndDate",
                        "ReadCount", "SaleCount");
                card.addProperty("BusinessType", 10);
                card.addProperty("MainType", 1);
                card.addProperty("LiveState", liveState(room));
            } else {
                JsonObject item = Store.find(store.news, "ID", id.getAsString());
                copy(item, card, "BusinessID=ID", "Title", "Content", "CoverImageUrl", "CommCount", "ReadCount", "StartDate=CreateDate");
                card.addProperty("BusinessType", 5);
            }
            out.add(shape(BUSINESS, card));
        }
        return out;
    }

    private Result adverts() {
        JsonObject value = new JsonObject();
        value.add("IndexAdvertList", shapeAll(ADVERT, filter(store.adverts, ad -> "Index".equals(s(ad, "Place")))));
        value.add("QAAdvertList", shapeAll(ADVERT, filter(store.adverts, ad -> "QA".equals(s(ad, "Place")))));
        return ok(value);
    }

    private Result audioDays() {
        List<JsonObject> sorted = new ArrayList<>(store.audios);
        sorted.sort(Comparator.comparing((JsonObject audio) -> s(audio, "Datetime")));
        if (i("SortType") == 4) {
            Collections.reverse(sorted);
        }
        return ok(list("PlayList", audiosOut(sorted)));
    }

    private Result materials() {
        return ok(list("MethodList", materialsOut(page(filter(store.materials, m -> i(m, "Type") == i("SearchType")
                && (i("SubjectId") == 0 || i(m, "SubjectID") == i("SubjectId")) && contains(m, "MethName", s("SearchKey")))))));
    }

    private Result shareReport() {
        JsonObject share = obj("UserID", userId());
        share.addProperty("ActionType", i("ActionType"));
        share.addProperty("Date", Store.date(store.now()));
        store.shares.add(share);
        return ok(obj("ShareCount", filter(store.shares, s -> s(s, "UserID").equals(userId())).size()));
    }

    // ---- courses ----

    private Result labels() {
        JsonArray items = new JsonArray();
        for (JsonObject subject : store.subjects) {
            JsonObject item = shape(LABEL, subject);
            int subjectId = i(subject, "ID");
            item.addProperty("MainTypeItem", mainTypes(filter(store.packages, pack -> i(pack, "Subject") == subjectId)));
            JsonArray labels = new JsonArray();
            for (JsonObject label : objects(subject, "LabelList")) {
                JsonObject labelOut = shape(LABEL, label);
                labelOut.addProperty("MainTypeItem", mainTypes(filter(store.packages,
                        pack -> i(pack, "Subject") == subjectId && hasLabel(pack, i(label, "ID")))));
                labels.add(labelOut);
            }
            item.add("LabelList", labels);
            items.add(item);
        }
        return ok(list("ItemList", items));
    }

    /** The course types (0 system, 1 live, 2 audio) found among the packages, as "0,2"; "0" when there are none. */
    private static String mainTypes(List<JsonObject> packs) {
        Set<Integer> types = new TreeSet<>();
        for (JsonObject pack : packs) {
            types.add(i(pack, "MainType"));
        }
        StringBuilder text = new StringBuilder();
        for (int type : types) {
            text.append(text.length() == 0 ? "" : ",").append(type);
        }
        return types.isEmpty() ? "0" : text.toString();
    }

    /** 18001 and 18002: groups by course type, the featured ones (-1) first when asked. */
    private Result typedPackages(List<JsonObject> found, boolean withFeatured) {
        JsonArray groups = new JsonArray();
        for (int type = withFeatured ? -1 : 0; type <= 2; type++) {
            int wanted = type;
            List<JsonObject> members = filter(found, pack -> wanted == -1 ? i(pack, "Featured") == 1 : i(pack, "MainType") == wanted);
            if (!members.isEmpty()) {
                JsonObject group = obj("Type", type);
                group.add("PackageList", packagesOut(members));
                groups.add(group);
            }
        }
        return ok(list("List", groups));
    }

    private Result packageQuery() {
        List<JsonObject> found = filter(store.packages, pack -> inSubject(pack) && hasLabel(pack, i("LabelID"))
                && i(pack, "MainType") == i("MainType") && (i("NotBought") == 0 || !store.bought(user, s(pack, "PackageID"))));
        switch (i("SortType")) {
            case 1:
                found.sort(Comparator.comparingDouble((JsonObject pack) -> f(pack, "FinallyPrice") / Math.max(0.01, f(pack, "OriginalPrice"))));
                break;
            case 2:
                found.sort(Comparator.comparingDouble((JsonObject pack) -> f(pack, "FinallyPrice")));
                break;
            case 3:
                found.sort(Comparator.comparingDouble((JsonObject pack) -> f(pack, "FinallyPrice")).reversed());
                break;
            default:
                found = newest(found, "CreateDate");
        }
        return packageList(page(found));
    }

    private Result relatedPackages() {
        JsonObject pack = Store.find(store.packages, "PackageID", s("PackageID"));
        if (pack == null) {
            return fail(10001, "课程不存在");
        }
        List<JsonObject> related = filter(store.packages, other -> other != pack && i(other, "Subject") == i(pack, "Subject"));
        return ok(list("PackageList", packagesOut(related.subList(0, Math.min(4, related.size())))));
    }

    private Result packageDetails() {
        JsonObject pack = Store.find(store.packages, "PackageID", s("PackageID"));
        if (pack == null) {
            return fail(10001, "课程不存在");
        }
        pack.addProperty("ReadCount", i(pack, "ReadCount") + 1);
        JsonObject value = packageOut(pack);
        List<JsonObject> stars = newest(filter(store.ratings, rating -> s(rating, "PackageID").equals(s(pack, "PackageID"))), "Date");
        value.add("StarsList", shapeAll(EVALUATE, stars.subList(0, Math.min(3, stars.size()))));
        value.add("NodeList", nodesOut(pack, null));
        return ok(value);
    }

    /** 18015: the nodes with their media URLs, encrypted with this request's Timestamp, for who may play them. */
    private Result packageNodes() {
        JsonObject pack = Store.find(store.packages, "PackageID", s("PackageID"));
        if (pack == null) {
            return fail(10001, "课程不存在");
        }
        JsonObject value = packageOut(pack);
        boolean open = f(pack, "FinallyPrice") <= 0 || store.bought(user, s(pack, "PackageID"));
        value.add("NodeList", nodesOut(pack, open ? request.field("Timestamp") : null));
        return ok(value);
    }

    private JsonArray nodesOut(JsonObject pack, String timestamp) {
        JsonArray out = new JsonArray();
        for (JsonObject node : objects(pack, "NodeList")) {
            JsonObject item = shape(NODE, node);
            item.addProperty("MediaUrl", timestamp == null ? ""
                    : Crypto.encryptMediaUrl(store.url(s(node, "File")), s(node, "MediaID"), timestamp));
            out.add(item);
        }
        return out;
    }

    private Result rate() {
        JsonObject pack = Store.find(store.packages, "PackageID", s("PackageID"));
        if (pack == null || i("StarNum") < 1 || i("StarNum") > 5) {
            return fail(10007, "评价信息有误");
        }
        if (i(user, "State") == 0) {
            return fail(10020, "您的账号为不可用");
        }
        store.ratings.removeIf(rating -> s(rating, "PackageID").equals(s("PackageID")) && s(rating, "UserID").equals(userId()));
        JsonObject rating = authored("HeadPhotoPath");
        rating.addProperty("PackageID", s("PackageID"));
        rating.addProperty("StarsNum", i("StarNum"));
        rating.addProperty("LabelItem", s("LabelItem"));
        rating.addProperty("Content", s("Info"));
        rating.addProperty("Date", Store.date(store.now()));
        store.ratings.add(rating);
        return ok();
    }

    private Result nodeComment() {
        JsonObject pack = Store.find(store.packages, "PackageID", s("PackageID"));
        if (pack == null || Store.find(objects(pack, "NodeList"), "ID", s("NodeID")) == null || s("Info").trim().isEmpty()) {
            return fail(10007, "评论信息有误");
        }
        if (i(user, "State") == 0) {
            return fail(10020, "您的账号为不可用");
        }
        JsonObject comment = authored("HeadPhotoPath");
        comment.addProperty("PackageID", s("PackageID"));
        comment.addProperty("NodeID", s("NodeID"));
        comment.addProperty("Content", s("Info"));
        comment.addProperty("Date", Store.date(store.now()));
        store.nodeComments.add(comment);
        return ok();
    }

    private Result previewVideo() {
        JsonObject video = Store.find(store.videos, "VideoID", s("VideoID"));
        if (video == null) {
            return fail(10001, "视频不存在");
        }
        JsonObject value = shape(VIDEO, video);
        value.addProperty("VideoPath", Crypto.encryptMediaUrl(store.url(s(video, "VideoPath")), s(video, "VideoID"),
                request.field("Timestamp")));
        value.addProperty("VideoUrl", "");
        return ok(value);
    }

    private Result liveRoom() {
        JsonObject room = Store.find(store.liveRooms, "LiveInfoID", s("LiveInfoID"));
        if (room == null) {
            return fail(10001, "直播不存在");
        }
        room.addProperty("ReadCount", i(room, "ReadCount") + 1);
        JsonObject value = shape(LIVE, room);
        JsonObject host = store.user(s(room, "LiveUserID"));
        value.addProperty("LiveUserName", s(host, "Name"));
        value.addProperty("HeadPhotoUrl", store.url(s(host, "HeadImagePath")));
        value.addProperty("LiveUserMyMsg", s(host, "MyMsg"));
        boolean bought = store.bought(user, s(room, "LiveInfoID")) || store.bought(user, s(room, "PackageID"));
        value.addProperty("IsBought", bought ? 1 : 0);
        value.addProperty("IsCanRead", bought || f(room, "Price") <= 0 ? 1 : 0);
        value.addProperty("LiveState", liveState(room));
        return ok(value);
    }

    private int liveState(JsonObject room) {
        long now = store.now();
        return now < room.get("StartAt").getAsLong() ? 0 : now < room.get("EndAt").getAsLong() ? 1 : 2;
    }

    private Result audioDetails() {
        JsonObject audio = Store.find(store.audios, "MsgID", s("MsgID"));
        if (audio == null) {
            return fail(10001, "音频不存在");
        }
        audio.addProperty("ReadCount", i(audio, "ReadCount") + 1);
        JsonObject teacher = store.user(s(audio, "UserID"));
        JsonObject value = shape(AUDIO_DETAILS, audio);
        value.addProperty("Name", s(teacher, "Name"));
        value.addProperty("HeadPhotoUrl", store.url(s(teacher, "HeadImagePath")));
        value.addProperty("MyMsg", s(teacher, "MyMsg"));
        value.addProperty("VideoTitle", s(audio, "Name"));
        value.addProperty("VideoContent", s(audio, "Info"));
        value.addProperty("CreateDate", s(audio, "Datetime"));
        value.addProperty("IsCollection", store.collections.contains(key(user, "audio", s(audio, "MsgID"))) ? 1 : 0);
        boolean bought = store.bought(user, s(audio, "MsgID"));
        boolean open = bought || f(audio, "Price") <= 0;
        value.addProperty("IsBought", bought ? 1 : 0);
        value.addProperty("IsCanRead", open ? 1 : 0);
        value.addProperty("MediaUrl", open ? store.url(s(audio, "File")) : "");
        return ok(value);
    }

    // ---- orders ----

    /** 503: an order for a course or live room (Pay_OrderType 0) or a recharge (1000). */
    private Result newOrder() {
        String businessId = s("BusinessID");
        int orderType = i("Pay_OrderType");
        JsonObject order = new JsonObject();
        if (s(user, "Phone").isEmpty()) {
            return fail(10022, "未绑定手机号码");
        }
        if (orderType == 0) {
            JsonObject pack = Store.find(store.packages, "PackageID", businessId);
            JsonObject room = Store.find(store.liveRooms, "LiveInfoID", businessId);
            if (pack == null && room == null) {
                return fail(40010, "无法识别当前商品信息");
            }
            double price = pack != null ? f(pack, "FinallyPrice") : f(room, "Price");
            if (price <= 0) {
                return fail(40005, "当前商品免费，无需购买");
            }
            if (store.bought(user, businessId)) {
                return fail(40003, "当前商品已支付了");
            }
            order.addProperty("Price", price);
            order.addProperty("ShowNowPrice", price);
            order.addProperty("Title", pack != null ? s(pack, "Name") : s(room, "Title"));
            order.addProperty("Content", pack != null ? s(pack, "Info") : s(room, "Info"));
            order.addProperty("CoverImageUrl", s(pack != null ? pack : room, "CoverImageUrl"));
            order.addProperty("PackMainType", pack != null ? i(pack, "MainType") : 1);
        } else if (orderType == 1000) {
            JsonObject option = Store.find(store.recharges, "ID", businessId);
            if (option == null) {
                return fail(40015, "无法识别当前商品信息");
            }
            order.addProperty("Price", f(option, "RMB_Price"));
            order.addProperty("ShowNowPrice", f(option, "RMB_Price"));
            order.addProperty("Title", s(option, "Name"));
        } else {
            return fail(40020, "无法识别当前商品信息");
        }
        for (JsonObject earlier : store.orders) {
            int state = store.orderState(earlier);
            if (s(earlier, "UserID").equals(userId()) && s(earlier, "BusinessID").equals(businessId) && (state == 0 || state == 1)) {
                return ok(orderOut(earlier));
            }
        }
        order.addProperty("xy_OutTradeNo", "XY" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(store.now())
                + store.newId(""));
        order.addProperty("UserID", userId());
        order.addProperty("BusinessID", businessId);
        order.addProperty("Pay_OrderType", orderType);
        order.addProperty("OrderState", 0);
        order.addProperty("ModeOfPayment", -1);
        order.addProperty("CreateDate", Store.date(store.now()));
        order.addProperty("CreatedAt", store.now());
        store.orders.add(order);
        return ok(orderOut(order));
    }

    /** 520: Alipay (0) and WeChat (1) get an order string and stay unpaid; the balance (3) pays when it covers the price. */
    private Result payOrder() {
        JsonObject order = ownOrder();
        if (order == null) {
            return fail(40020, "无法识别当前商品信息");
        }
        int state = store.orderState(order);
        if (state == 3) {
            return fail(40003, "当前商品已支付了");
        }
        if (state != 0 && state != 1) {
            return fail(40020, "订单已超时");
        }
        String mode = s("ModeOfPayment");
        String tradeNo = s(order, "xy_OutTradeNo");
        String amount = number(f(order, "Price"));
        if ("3".equals(mode)) {
            if (i(order, "Pay_OrderType") == 1000) {
                return fail(40020, "充值不能用艺贝支付");
            }
            if (Store.wallet(user) < f(order, "Price")) {
                return fail(42002, "艺贝余额不足");
            }
            user.addProperty("Wallet", Store.wallet(user) - f(order, "Price"));
            order.addProperty("ModeOfPayment", 3);
            order.addProperty("OrderString", "");
            store.fulfil(order);
        } else if ("0".equals(mode)) {
            String content = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Store.date(store.now())
                    + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                    + s(order, "Title") + "\"}";
            order.addProperty("ModeOfPayment", 0);
            // In this stub the order string ends in an MD5 of its own text. A real Alipay app-pay
            // order string is instead signed with the merchant's RSA private key, so this string
            // would not pass Alipay's check.
            order.addProperty("OrderString", content + "&sign=" + Crypto.md5(content));
            order.addProperty("OrderState", 1);
        } else if ("1".equals(mode)) {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "wx0000000000000000");
            wechat.addProperty("partnerid", "1000000000");
            // In this stub the prepay id is taken from an MD5 of the trade number. With WeChat
            // Pay, the prepay id is what WeChat's servers return when the merchant places a
            // unified order.
            wechat.addProperty("prepayid", "wx" + Crypto.md5(tradeNo).substring(0, 24));
            wechat.addProperty("noncestr", Crypto.md5(tradeNo + store.now()).substring(0, 16));
            wechat.addProperty("timestamp", String.valueOf(store.now() / 1000));
            wechat.addProperty("package", "Sign=WXPay");
            // In this stub the sign is the upper-cased MD5 of the whole JSON object. WeChat Pay
            // instead signs the parameters sorted by name, written as key=value pairs joined with
            // & and followed by the merchant key.
            wechat.addProperty("sign", Crypto.md5(BackendServer.GSON.toJson(wechat)).toUpperCase());
            order.addProperty("ModeOfPayment", 1);
            order.addProperty("OrderString", BackendServer.GSON.toJson(wechat));
            order.addProperty("OrderState", 1);
        } else {
            return fail(40020, "支付方式有误");
        }
        return ok(orderOut(order));
    }

    private Result orderState() {
        JsonObject order = ownOrder();
        return order == null ? fail(40020, "无法识别当前商品信息") : ok(obj("State", store.orderState(order)));
    }

    private Result orderList() {
        List<JsonObject> mine = filter(store.orders, order -> s(order, "UserID").equals(userId())
                && (store.orderState(order) == 3) == (i("IsPaid") == 1));
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject order : page(mine)) {
            out.add(orderOut(order));
        }
        return ok(list("OrderList", out));
    }

    private Result rechargeLog() {
        List<JsonObject> paid = filter(store.orders, order -> s(order, "UserID").equals(userId())
                && i(order, "Pay_OrderType") == 1000 && store.orderState(order) == 3);
        Collections.reverse(paid);
        JsonArray out = new JsonArray();
        for (JsonObject order : page(paid)) {
            JsonObject option = Store.find(store.recharges, "ID", s(order, "BusinessID"));
            JsonObject entry = new JsonObject();
            copy(order, entry, "ID=xy_OutTradeNo", "Name=Title", "Num=Price", "ModeOfPayment", "Date=PaidDate");
            copy(option, entry, "ToNumber", "RMB_Price");
            out.add(shape(RECHARGE, entry));
        }
        return ok(list("LogList", out));
    }

    private JsonObject ownOrder() {
        JsonObject order = Store.find(store.orders, "xy_OutTradeNo", s("xy_OutTradeNo"));
        return order != null && s(order, "UserID").equals(userId()) ? order : null;
    }

    private JsonObject orderOut(JsonObject order) {
        JsonObject out = shape(ORDER, order);
        out.addProperty("OrderState", store.orderState(order));
        out.addProperty("WalletNumber", number(Store.wallet(user)));
        return out;
    }

    // ---- questions and answers ----

    private Result categories() {
        JsonArray items = new JsonArray();
        for (JsonObject category : store.qaCategories) {
            JsonObject item = shape("ID Name Count:i", category);
            item.addProperty("Count", filter(store.themes, theme -> visible(theme) && s(theme, "MsgType").equals(s(category, "ID"))).size());
            items.add(item);
        }
        return ok(list("ItemList", items));
    }

    private Result themeList() {
        List<JsonObject> found = newest(filter(store.themes, theme -> visible(theme)
                && ("0".equals(s("MsgType")) || s(theme, "MsgType").equals(s("MsgType")))), "SendTime");
        if (i("SortType") == 1) {
            found.sort(Comparator.comparingInt((JsonObject theme) -> commentsOf(theme).size() + i(theme, "PraiseNum")).reversed());
        } else if (i("SortType") == 2) {
            found.sort(Comparator.comparingInt((JsonObject theme) -> i(theme, "ReadCount")).reversed());
        }
        return ok(list("ThemeList", themesOut(page(found))));
    }

    private Result commentList() {
        List<JsonObject> top = newest(filter(store.comments, c -> s(c, "ThemeID").equals(s("ThemeID")) && i(c, "IsDownComm") == 0),
                "CommTime");
        if (i("SortType") == 0) {
            top.sort(Comparator.comparingInt((JsonObject c) -> praiseCount(c)).reversed());
        }
        JsonArray out = new JsonArray();
        for (JsonObject comment : page(top)) {
            out.add(commentOut(comment, true));
        }
        return ok(list("CommList", out));
    }

    private Result themeDetails() {
        JsonObject theme = Store.find(store.themes, "ThemeID", s("ThemeID"));
        if (theme == null) {
            return fail(10001, "问题不存在");
        }
        theme.addProperty("ReadCount", i(theme, "ReadCount") + 1);
        return ok(themeOut(theme));
    }

    private Result publishTheme() {
        if (i(user, "State") == 0) {
            return fail(10020, "您的账号为不可用");
        }
        int mediaType = i("MediaType");
        if (s("Content").trim().isEmpty() && mediaType == 0) {
            return fail(10007, "内容为空");
        }
        JsonObject theme = new JsonObject();
        theme.addProperty("ThemeID", store.newId("T"));
        theme.addProperty("UserID", userId());
        theme.addProperty("Content", s("Content"));
        theme.addProperty("MsgType", s("SubjectID"));
        theme.addProperty("MediaType", mediaType);
        theme.addProperty("SendTime", Store.date(store.now()));
        // Images follow through 4205; the question shows once its last image is in (IsAsyncShow 1).
        theme.addProperty("Hidden", i("IsAsyncShow") == 1);
        JsonArray media = new JsonArray();
        if (!s("MediaIDItem").isEmpty()) {
            media.add(s("MediaIDItem"));
        }
        theme.add("MediaIDs", media);
        store.themes.add(theme);
        return ok(obj("ThemeID", s(theme, "ThemeID")));
    }

    private Result deleteTheme() {
        JsonObject theme = Store.find(store.themes, "ThemeID", s("ThemeID"));
        if (theme == null || !s(theme, "UserID").equals(userId())) {
            return fail(10001, "删除失败");
        }
        store.themes.remove(theme);
        store.comments.removeIf(c -> s(c, "ThemeID").equals(s("ThemeID")));
        return ok();
    }

    /** 2022: an answer to a question, or (IsDownComm 1) a reply under an answer. */
    private Result publishComment() {
        JsonObject theme = Store.find(store.themes, "ThemeID", s("PoMessageID"));
        if (theme == null) {
            return fail(10001, "问题不存在");
        }
        if (i(user, "State") == 0) {
            return fail(10020, "您的账号为不可用");
        }
        if (s("CommContent").trim().isEmpty() && s("MediaID").isEmpty()) {
            return fail(10007, "内容为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("CommID", store.newId("C"));
        comment.addProperty("ThemeID", s("PoMessageID"));
        comment.addProperty("UserID", userId());
        comment.addProperty("CommContent", s("CommContent"));
        comment.addProperty("MediaType", i("MediaType"));
        comment.addProperty("MediaID", s("MediaID"));
        comment.addProperty("IsDownComm", i("IsDownComm"));
        comment.addProperty("CommTime", Store.date(store.now()));
        if (i("IsDownComm") == 1) {
            JsonObject parent = Store.find(store.comments, "CommID", s("CommID"));
            if (parent == null) {
                return fail(10001, "回答不存在");
            }
            comment.addProperty("ToCommID", s(parent, "CommID"));
            comment.addProperty("ToUserID", s("ToUserID").isEmpty() ? s(parent, "UserID") : s("ToUserID"));
        } else {
            comment.addProperty("ToUserID", s(theme, "UserID"));
        }
        store.comments.add(comment);
        return ok(obj("CommID", s(comment, "CommID")));
    }

    private Result deleteComment() {
        JsonObject comment = Store.find(store.comments, "CommID", s("CommID"));
        if (comment == null || !s(comment, "UserID").equals(userId())) {
            return fail(10001, "删除失败");
        }
        store.comments.remove(comment);
        store.comments.removeIf(c -> s(c, "ToCommID").equals(s("CommID")));
        return ok();
    }

    /** 815 likes an answer; 817 takes the like back, or (given a question) drops its rows from the replies list. */
    private Result praise(boolean add) {
        String id = s("MsgID");
        if (add) {
            if (Store.find(store.comments, "CommID", id) == null) {
                return fail(10001, "回答不存在");
            }
            if (praiseCount(Store.find(store.comments, "CommID", id), userId()) == 0) {
                store.praises.add(userId() + "|" + id + "|" + Store.date(store.now()));
            }
            return ok();
        }
        boolean removed = store.praises.removeIf(entry -> entry.startsWith(userId() + "|" + id + "|"));
        if (!removed && Store.find(store.themes, "ThemeID", id) != null) {
            store.hiddenDynamics.add(userId() + "|" + id);
        }
        return ok();
    }

    /** 1355: what others did to the user's questions and answers: replies (Type 1) or likes (Type 0). */
    private Result dynamics() {
        List<JsonObject> rows = new ArrayList<>();
        if (i("Type") == 1) {
            for (JsonObject c : store.comments) {
                JsonObject theme = Store.find(store.themes, "ThemeID", s(c, "ThemeID"));
                boolean toMe = s(c, "ToUserID").equals(userId()) && !s(c, "UserID").equals(userId());
                if (theme != null && toMe && !store.hiddenDynamics.contains(userId() + "|" + s(theme, "ThemeID"))) {
                    JsonObject row = dynamic(c, i(c, "IsDownComm") == 1 ? 1 : 0, s(c, "UserID"), s(c, "CommTime"), theme);
                    copyMedia(row, "Comm", c);
                    row.addProperty("CommContent", s(c, "CommContent"));
                    JsonObject parent = Store.find(store.comments, "CommID", s(c, "ToCommID"));
                    if (parent != null) {
                        row.addProperty("ToCommID", s(parent, "CommID"));
                        row.addProperty("ToCommContent", s(parent, "CommContent"));
                        copyMedia(row, "ToComm", parent);
                    }
                    rows.add(row);
                }
            }
        } else {
            for (String entry : store.praises) {
                String[] parts = entry.split("\\|");
                JsonObject c = Store.find(store.comments, "CommID", parts[1]);
                if (c != null && s(c, "UserID").equals(userId()) && !parts[0].equals(userId())) {
                    JsonObject row = dynamic(c, 2, parts[0], parts[2], Store.find(store.themes, "ThemeID", s(c, "ThemeID")));
                    row.addProperty("ToCommID", s(c, "CommID"));
                    row.addProperty("ToCommContent", s(c, "CommContent"));
                    copyMedia(row, "ToComm", c);
                    rows.add(row);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : page(newest(rows, "Date"))) {
            out.add(shape(DYNAMIC, row));
        }
        return ok(list("DynamicList", out));
    }

    private JsonObject dynamic(JsonObject comment, int type, String actorId, String date, JsonObject theme) {
        JsonObject actor = store.user(actorId);
        JsonObject row = obj("Type", type);
        row.addProperty("UserID", actorId);
        row.addProperty("Name", s(actor, "Name"));
        row.addProperty("HeadImagePath", s(actor, "HeadImagePath"));
        row.addProperty("ToUserID", userId());
        row.addProperty("ToName", s(user, "Name"));
        row.addProperty("ToHeadImagePath", store.url(s(user, "HeadImagePath")));
        row.addProperty("Date", date);
        row.addProperty("ThemeID", s(theme, "ThemeID"));
        row.addProperty("ThemeContent", s(theme, "Content"));
        JsonArray media = mediaList(theme);
        if (media.size() > 0) {
            JsonObject first = media.get(0).getAsJsonObject();
            row.addProperty("ThemeMediaType", i(first, "MediaType"));
            row.addProperty("ThemeMediaID", s(first, "MediaID"));
            row.addProperty("ThemeMediaUrl", s(first, "MediaUrl"));
            row.addProperty("ThemeMediaLength", i(first, "MediaLength"));
        }
        return row;
    }

    /** Fills the prefix's media keys (CommMediaType, CommMediaUrl, ...) from a comment's image or voice. */
    private void copyMedia(JsonObject row, String prefix, JsonObject comment) {
        JsonObject media = media(i(comment, "MediaType"), s(comment, "MediaID"));
        if (media == null) {
            return;
        }
        row.addProperty(prefix + "MediaType", i(media, "MediaType"));
        row.addProperty(prefix + "MediaID", s(media, "MediaID"));
        row.addProperty(prefix + "MediaUrl", s(media, "MediaUrl"));
        row.addProperty(prefix + "MediaMediaLength", i(media, "MediaLength"));
        row.addProperty(prefix + "HDImageUrl", s(media, "HDImageUrl"));
        row.addProperty(prefix + "MediaWidth", i(media, "Width"));
        row.addProperty(prefix + "MediaHeight", i(media, "Height"));
    }

    private boolean visible(JsonObject theme) {
        return !theme.has("Hidden") || !theme.get("Hidden").getAsBoolean() || s(theme, "UserID").equals(userId());
    }

    private List<JsonObject> commentsOf(JsonObject theme) {
        return filter(store.comments, c -> s(c, "ThemeID").equals(s(theme, "ThemeID")));
    }

    private JsonArray themesOut(List<JsonObject> themes) {
        JsonArray out = new JsonArray();
        for (JsonObject theme : themes) {
            out.add(themeOut(theme));
        }
        return out;
    }

    /** A question with its MediaList and its newest three answers in CommList. */
    private JsonObject themeOut(JsonObject theme) {
        JsonObject out = shape(THEME, theme);
        JsonObject author = store.user(s(theme, "UserID"));
        out.addProperty("PostUserName", s(author, "Name"));
        out.addProperty("HeadImagePath", store.url(s(author, "HeadImagePath")));
        out.addProperty("UserTag", s(Store.find(store.qaCategories, "ID", s(theme, "MsgType")), "Name"));
        out.addProperty("IsCollection", store.collections.contains(key(user, "theme", s(theme, "ThemeID"))) ? 1 : 0);
        List<JsonObject> answers = newest(filter(commentsOf(theme), c -> i(c, "IsDownComm") == 0), "CommTime");
        out.addProperty("CommNum", answers.size());
        JsonArray media = mediaList(theme);
        out.addProperty("IsHaveMedia", media.size() > 0 ? 1 : 0);
        out.add("MediaList", media);
        JsonArray latest = new JsonArray();
        for (JsonObject answer : answers.subList(0, Math.min(3, answers.size()))) {
            latest.add(commentOut(answer, false));
        }
        out.add("CommList", latest);
        return out;
    }

    private JsonArray mediaList(JsonObject theme) {
        JsonArray out = new JsonArray();
        if (theme != null && theme.has("MediaIDs")) {
            for (JsonElement id : theme.getAsJsonArray("MediaIDs")) {
                JsonObject media = media(i(theme, "MediaType"), id.getAsString());
                if (media != null) {
                    out.add(media);
                }
            }
        }
        return out;
    }

    /** An uploaded image (1), voice (2) or video (3) as MediaInfoMode; a video shows its cover. */
    private JsonObject media(int type, String id) {
        JsonObject media = new JsonObject();
        media.addProperty("MediaID", id);
        media.addProperty("MediaType", type);
        if (type == 1 && Store.find(store.images, "ImageID", id) != null) {
            JsonObject image = Store.find(store.images, "ImageID", id);
            copy(image, media, "MediaUrl=ThumPath", "HDImageUrl=Path", "Width", "Height");
        } else if (type == 2 && Store.find(store.voices, "VoiceID", id) != null) {
            copy(Store.find(store.voices, "VoiceID", id), media, "MediaUrl=Path", "MediaLength");
        } else if (type == 3 && Store.find(store.videos, "VideoID", id) != null) {
            copy(Store.find(store.videos, "VideoID", id), media, "MediaUrl=CoverImagePath", "HDImageUrl=CoverImagePath",
                    "Width=VideoWidth", "Height=VideoHeight", "MediaLength");
        } else {
            return null;
        }
        return shape(MEDIA, media);
    }

    private JsonObject commentOut(JsonObject comment, boolean withReplies) {
        JsonObject out = shape(COMMENT, comment);
        JsonObject author = store.user(s(comment, "UserID"));
        out.addProperty("Name", s(author, "Name"));
        out.addProperty("CommName", s(author, "Name"));
        out.addProperty("HeadPhotoPath", store.url(s(author, "HeadImagePath")));
        out.addProperty("UserType", i(author, "UserType"));
        out.addProperty("ToName", s(store.user(s(comment, "ToUserID")), "Name"));
        JsonObject media = media(i(comment, "MediaType"), s(comment, "MediaID"));
        if (media != null && i(comment, "MediaType") == 1) {
            out.addProperty("ImageUrl", s(media, "MediaUrl"));
            out.addProperty("HDImageUrl", s(media, "HDImageUrl"));
        } else if (media != null && i(comment, "MediaType") == 2) {
            out.addProperty("VoiceURL", s(media, "MediaUrl"));
            out.addProperty("MediaLength", i(media, "MediaLength"));
        }
        out.addProperty("IsPraise", praiseCount(comment, userId()) > 0 ? 1 : 0);
        out.addProperty("PraiseCount", praiseCount(comment));
        JsonArray replies = new JsonArray();
        if (withReplies) {
            for (JsonObject reply : filter(store.comments, c -> s(c, "ToCommID").equals(s(comment, "CommID")))) {
                replies.add(commentOut(reply, false));
            }
        }
        out.add("ReCommList", replies);
        return out;
    }

    private int praiseCount(JsonObject comment) {
        return i(comment, "PraiseCount") + praiseCount(comment, "");
    }

    private int praiseCount(JsonObject comment, String byUser) {
        int count = 0;
        for (String entry : store.praises) {
            if (entry.contains("|" + s(comment, "CommID") + "|") && (byUser.isEmpty() || entry.startsWith(byUser + "|"))) {
                count++;
            }
        }
        return count;
    }

    // ---- my area ----

    private Result feedback() {
        if (s("ReportMsg").trim().isEmpty()) {
            return fail(10007, "输入的信息为空");
        }
        JsonObject entry = obj("UserID", userId());
        entry.addProperty("Phone", s("Phone"));
        entry.addProperty("ReportMsg", s("ReportMsg"));
        entry.addProperty("Date", Store.date(store.now()));
        store.feedback.add(entry);
        return ok(obj("IntExp", "感谢您的反馈，我们会尽快处理！"));
    }

    private Result teacherReviews() {
        JsonArray out = new JsonArray();
        for (JsonObject review : page(newest(filter(store.reviews, r -> s(r, "ToUserID").equals(userId())), "Date"))) {
            JsonObject teacher = store.user(s(review, "UserID"));
            JsonObject pack = Store.find(store.packages, "PackageID", s(review, "PackageID"));
            JsonObject item = shape(COURSE_COMMENT, review);
            item.addProperty("Name", s(teacher, "Name"));
            item.addProperty("HeadPhotoPath", store.url(s(teacher, "HeadImagePath")));
            item.addProperty("packageTitle", s(pack, "Name"));
            item.addProperty("packageId", s(pack, "PackageID"));
            item.addProperty("mainType", i(pack, "MainType"));
            item.addProperty("coverImageUrl", store.url(s(pack, "CoverImageUrl")));
            item.addProperty("nodeId", s(review, "NodeID"));
            out.add(item);
        }
        return ok(list("List", out));
    }

    // ---- media ----

    private Result uploadImage() {
        if (request.file == null) {
            return fail(10007, "Image");
        }
        return ok(shape(IMAGE, newImage()));
    }

    private JsonObject newImage() {
        String name = storeUpload("img", "jpg");
        int[] size = Store.imageSize(request.file);
        JsonObject image = new JsonObject();
        image.addProperty("ImageID", name.substring(0, name.indexOf('.')));
        image.addProperty("Path", name);
        image.addProperty("ThumPath", name);
        image.addProperty("Width", size[0]);
        image.addProperty("Height", size[1]);
        image.addProperty("smallWidth", String.valueOf(size[0]));
        image.addProperty("smallHeight", String.valueOf(size[1]));
        image.addProperty("UploadUserID", userId());
        image.addProperty("UploadTime", Store.date(store.now()));
        image.addProperty("IsUpload", 1);
        store.images.add(image);
        return image;
    }

    private Result uploadVoice() {
        if (request.file == null) {
            return fail(10007, "Voice");
        }
        String name = storeUpload("voice", "amr");
        JsonObject voice = new JsonObject();
        voice.addProperty("VoiceID", name.substring(0, name.indexOf('.')));
        voice.addProperty("titleName", request.fileName);
        voice.addProperty("fileSize", request.file.length);
        voice.addProperty("Path", name);
        voice.addProperty("UploadUserID", userId());
        voice.addProperty("MediaLength", i("MediaLength"));
        voice.addProperty("UploadTime", Store.date(store.now()));
        voice.addProperty("IsUpload", 1);
        store.voices.add(voice);
        return ok(shape(VOICE, voice));
    }

    private Result uploadVideo() {
        if (request.file == null) {
            return fail(10007, "Video");
        }
        String name = storeUpload("video", "mp4");
        String id = name.substring(0, name.indexOf('.'));
        JsonObject cover = Store.find(store.images, "ImageID", s("ImageID"));
        JsonObject video = new JsonObject();
        video.addProperty("VideoID", id);
        video.addProperty("UploadUserID", userId());
        video.addProperty("VideoType", 1);
        video.addProperty("CreateDate", Store.date(store.now()));
        video.addProperty("VideoPath", name);
        video.addProperty("VideoUrl", name);
        video.addProperty("VideoWidth", i("VideoWidth"));
        video.addProperty("VideoHeight", i("VideoHeight"));
        video.addProperty("MediaLength", i("MediaLength"));
        video.addProperty("CoverImageType", i("CoverImageType"));
        video.addProperty("ImageID", s("ImageID"));
        video.addProperty("CoverImagePath", cover != null ? s(cover, "Path") : id + ".png");
        video.addProperty("ImageWidth", cover != null ? i(cover, "Width") : i("VideoWidth"));
        video.addProperty("ImageHeight", cover != null ? i(cover, "Height") : i("VideoHeight"));
        if (cover == null) {
            store.putFile(id + ".png", Store.png(id.hashCode()));
        }
        store.videos.add(video);
        JsonObject value = obj("IsUpload", 1);
        value.addProperty("MediaID", id);
        return ok(value);
    }

    private Result video() {
        JsonObject video = Store.find(store.videos, "VideoID", s("VideoID"));
        return video == null ? fail(10001, "视频不存在") : ok(shape(VIDEO, video));
    }

    /** 4205: an image of a question (BusinessType 1); the last one (IsFinalMedia 1) makes the question show. */
    private Result addThemeImage() {
        JsonObject theme = Store.find(store.themes, "ThemeID", s("BusinessID"));
        if (request.file == null || i("BusinessType") != 1 || theme == null || !s(theme, "UserID").equals(userId())) {
            return fail(10007, "上传失败");
        }
        theme.getAsJsonArray("MediaIDs").add(s(newImage(), "ImageID"));
        theme.addProperty("MediaType", 1);
        if (i("IsFinalMedia") == 1) {
            theme.addProperty("Hidden", false);
        }
        return ok();
    }

    /** Keeps the uploaded file under a new name, with the extension of its original name. */
    private String storeUpload(String prefix, String defaultExtension) {
        String original = request.fileName == null ? "" : request.fileName;
        String extension = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1).toLowerCase() : "";
        String name = store.newId(prefix) + "." + (extension.matches("[a-z0-9]{1,4}") ? extension : defaultExtension);
        store.putFile(name, request.file);
        return name;
    }

    // ---- reply shapes ----

    private JsonArray packagesOut(List<JsonObject> packs) {
        JsonArray out = new JsonArray();
        for (JsonObject pack : packs) {
            out.add(packageOut(pack));
        }
        return out;
    }

    private Result packageList(List<JsonObject> packs) {
        return ok(list("PackageList", packagesOut(packs)));
    }

    private JsonObject packageOut(JsonObject pack) {
        JsonObject out = shape(PACKAGE, pack);
        JsonObject teacher = store.user(s(pack, "UserID"));
        out.addProperty("UserName", s(teacher, "Name"));
        out.addProperty("HeadPhotoUrl", store.url(s(teacher, "HeadImagePath")));
        out.addProperty("UserMsg", s(teacher, "MyMsg"));
        out.addProperty("IsBought", store.bought(user, s(pack, "PackageID")) ? 1 : 0);
        out.addProperty("PartsCount", objects(pack, "NodeList").size());
        return out;
    }

    private JsonArray audiosOut(List<JsonObject> audios) {
        JsonArray out = new JsonArray();
        for (JsonObject audio : audios) {
            JsonObject item = shape(AUDIO_PLAY, audio);
            item.addProperty("Url", store.url(s(audio, "File")));
            out.add(item);
        }
        return out;
    }

    private JsonArray newsOut(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            JsonObject news = shape(NEWS, item);
            int collectors = 0;
            for (String entry : store.collections) {
                collectors += entry.endsWith("|news|" + s(item, "ID")) ? 1 : 0;
            }
            news.addProperty("CollCount", collectors);
            out.add(news);
        }
        return out;
    }

    private JsonArray materialsOut(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            JsonObject material = shape(DATA, item);
            material.addProperty("IsColl", store.collections.contains(key(user, "material", s(item, "MethodID"))) ? 1 : 0);
            out.add(material);
        }
        return out;
    }

    /** An object with every key of the model: the source's value, or "" / 0; file names become URLs. */
    private JsonObject shape(String keys, JsonObject source) {
        JsonObject out = new JsonObject();
        for (String key : keys.split(" ")) {
            int colon = key.indexOf(':');
            String name = colon < 0 ? key : key.substring(0, colon);
            JsonElement value = source == null ? null : source.get(name);
            if (value == null || value.isJsonNull()) {
                out.add(name, colon < 0 ? new JsonPrimitive("") : new JsonPrimitive(0));
            } else if (colon < 0 && URL_KEYS.contains(name)) {
                out.addProperty(name, store.url(value.getAsString()));
            } else {
                out.add(name, value.deepCopy());
            }
        }
        return out;
    }

    private JsonArray shapeAll(String keys, List<JsonObject> sources) {
        JsonArray out = new JsonArray();
        for (JsonObject source : sources) {
            out.add(shape(keys, source));
        }
        return out;
    }

    /** Copies "Key" or "Key=SourceKey" entries that the source has. */
    private static void copy(JsonObject source, JsonObject target, String... keys) {
        if (source == null) {
            return;
        }
        for (String key : keys) {
            String[] names = key.split("=");
            JsonElement value = source.get(names.length > 1 ? names[1] : names[0]);
            if (value != null) {
                target.add(names[0], value.deepCopy());
            }
        }
    }

    /** A new record with the session user's UserID, Name and head image under the given key. */
    private JsonObject authored(String headKey) {
        JsonObject record = obj("UserID", userId());
        record.addProperty("Name", s(user, "Name"));
        record.addProperty(headKey, s(user, "HeadImagePath"));
        return record;
    }

    // ---- lists and paging ----

    /** One page: PageIndex from 1, the size the app sends (ShowIndexNum, ShowIndexNumber or PageShowNumber). */
    private <T> List<T> page(List<T> all) {
        int index = Math.max(1, p.has("PageIndex") ? i("PageIndex") : 1);
        int size = p.has("ShowIndexNum") ? i("ShowIndexNum") : p.has("ShowIndexNumber") ? i("ShowIndexNumber")
                : p.has("PageShowNumber") ? i("PageShowNumber") : 20;
        size = size > 0 ? size : 20;
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (test.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /** Newest first by a date key ("yyyy-MM-dd HH:mm:ss" sorts as text); equal dates keep the later-added first. */
    private static List<JsonObject> newest(List<JsonObject> items, String dateKey) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonObject item) -> s(item, dateKey)).reversed());
        return sorted;
    }

    private List<JsonObject> collected(String kind, List<JsonObject> items, String idKey) {
        List<JsonObject> out = filter(items, item -> store.collections.contains(key(user, kind, s(item, idKey))));
        Collections.reverse(out);
        return out;
    }

    private boolean inSubject(JsonObject pack) {
        return i("SubjectID") == 0 || i(pack, "Subject") == i("SubjectID");
    }

    private static boolean hasLabel(JsonObject pack, int labelId) {
        if (labelId == 0) {
            return true;
        }
        for (JsonElement label : pack.getAsJsonArray("Labels")) {
            if (label.getAsInt() == labelId) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject pack, String key) {
        return contains(pack, "Name", key) || contains(pack, "Info", key);
    }

    private static boolean contains(JsonObject item, String field, String key) {
        return key.isEmpty() || s(item, field).contains(key);
    }

    private String subjectName(int subjectId) {
        return s(Store.find(store.subjects, "ID", String.valueOf(subjectId)), "Name");
    }

    private static List<JsonObject> objects(JsonObject source, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (source != null && source.has(key)) {
            for (JsonElement element : source.getAsJsonArray(key)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- values ----

    private String userId() {
        return user == null ? "" : s(user, "UserID");
    }

    private String key(JsonObject who, String kind, String id) {
        return (who == null ? "" : s(who, "UserID")) + "|" + kind + "|" + id;
    }

    private String s(String key) {
        return s(p, key);
    }

    private int i(String key) {
        return i(p, key);
    }

    static String s(JsonObject source, String key) {
        JsonElement value = source == null ? null : source.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int i(JsonObject source, String key) {
        JsonElement value = source == null ? null : source.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean() ? 1 : 0;
        }
        return parseInt(value.getAsString());
    }

    private static double f(JsonObject source, String key) {
        try {
            return Double.parseDouble(s(source, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** A number as the app shows it: "12", "12.5". */
    private static String number(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject out = new JsonObject();
        if (value instanceof Number) {
            out.addProperty(key, (Number) value);
        } else {
            out.addProperty(key, String.valueOf(value));
        }
        return out;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject out = new JsonObject();
        out.add(key, items);
        return out;
    }

    private static Result ok(JsonObject value) {
        return new Result(10000, "OK", value);
    }

    private static Result ok() {
        return ok(new JsonObject());
    }

    private static Result fail(int code, String message) {
        return new Result(code, message, null);
    }
}
