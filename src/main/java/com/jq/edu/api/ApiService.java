/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from login, registration and class
 * sign-in/out to course video, exam logs, orders and activity coupons. Retrofit builds the
 * implementation at runtime from each method's annotations. Each call yields an RxJava 1
 * Observable, and Retrofit's RxJava adapter sends the request only when that Observable is
 * subscribed. Most replies are wrapped in the project's Response type with the payload as its type
 * argument, while getToken, getSynchroniz and getVersionInfo map the body directly. Arguments
 * travel as query strings, sorted TreeMap query or form maps, JSON bodies or multipart parts.
 */
package com.jq.edu.api;

import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.BusBean;
import com.jq.edu.data.entity.CheckBean;
import com.jq.edu.data.entity.CoachInfo;
import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.data.entity.CouponsBean;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.CourseListInfo;
import com.jq.edu.data.entity.Curriculum;
import com.jq.edu.data.entity.Data;
import com.jq.edu.data.entity.DetailInfo;
import com.jq.edu.data.entity.DetailsInfo;
import com.jq.edu.data.entity.HoursInfo;
import com.jq.edu.data.entity.InsSetting;
import com.jq.edu.data.entity.LocationBean;
import com.jq.edu.data.entity.LotteryBean;
import com.jq.edu.data.entity.MakehistoryBean;
import com.jq.edu.data.entity.PayInfo;
import com.jq.edu.data.entity.PlanBean;
import com.jq.edu.data.entity.PopupBean;
import com.jq.edu.data.entity.RankingBean;
import com.jq.edu.data.entity.RecordInfo;
import com.jq.edu.data.entity.ReportBean;
import com.jq.edu.data.entity.ShareBean;
import com.jq.edu.data.entity.SignOutInit;
import com.jq.edu.data.entity.StateInfo;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.data.entity.StuLoginOutInfo;
import com.jq.edu.data.entity.StudentInfo;
import com.jq.edu.data.entity.StudentRecordBean;
import com.jq.edu.data.entity.SumTimeInfo;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.entity.TopicBink;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.data.entity.VersionInfo;
import com.jq.edu.data.entity.WeekInfo;
import com.jq.edu.data.model.Area;
import com.jq.edu.data.model.BanBan;
import com.jq.edu.data.model.ChooseCoach;
import com.jq.edu.data.model.ChooseSchool;
import com.jq.edu.data.model.ClassType;
import com.jq.edu.data.model.Coach;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.Consult;
import com.jq.edu.data.model.Customer;
import com.jq.edu.data.model.DayCourse;
import com.jq.edu.data.model.DurationDetResult;
import com.jq.edu.data.model.EvaluationBean;
import com.jq.edu.data.model.EvaluationPost;
import com.jq.edu.data.model.GuideInfo;
import com.jq.edu.data.model.GuideItem;
import com.jq.edu.data.model.JudgeBean;
import com.jq.edu.data.model.MainBanner;
import com.jq.edu.data.model.NearbySchoolItem;
import com.jq.edu.data.model.Notice;
import com.jq.edu.data.model.Notify;
import com.jq.edu.data.model.PublishCourse;
import com.jq.edu.data.model.PublishPlayToken;
import com.jq.edu.data.model.QueryDuration;
import com.jq.edu.data.model.QueryMileage;
import com.jq.edu.data.model.RecommendCoach;
import com.jq.edu.data.model.School;
import com.jq.edu.data.model.SchoolDetailItem;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * 获取token
     */
    @GET("/token")
    Observable<String> getToken();
    /**
     * 签到检测
     */
    @POST("api/order/check")
    Observable<com.jq.edu.data.entity.Response<Boolean>> getCheck();

    @POST("api/order/check")
    Observable<com.jq.edu.data.entity.Response<Boolean>> getChecks();

    /**
     * 根据密钥获取播放链接
     */
    @GET("publish/jqPlayByKey")
    Observable<com.jq.edu.data.entity.Response<String>> publishJqPlayByKey(
            @Query("judge")int judge,
            @Query("deviceId")String deviceId,
            @Query("fileid")String subject);
    /**
     * 获取课程列表
     */
    @GET("publish/student/courselist")
    Observable<com.jq.edu.data.entity.Response<PublishCourse[]>> publishList(
            @Query("judge")int judge,
            @Query("deviceId")String deviceId,
            @Query("subject")int subject
    );
    /**
     * 获取播放凭证
     */
    @GET("publish/student/playtoken")
    Observable<com.jq.edu.data.entity.Response<PublishPlayToken>> publishPlayToken(
            @Query("judge")int judge,
            @Query("deviceId")String deviceId,
            @Query("fileid")String subject
    );
    /**
     * 获取教练
     */
    @POST("module/stageEvaluation/getCoach")
    Observable<com.jq.edu.data.entity.Response<Coach>> getCoach(
            @Query("subject")int  subject
    );

    /**
     * 获取标签
     */
    @POST("module/stageEvaluationLabel/list")
    Observable<com.jq.edu.data.entity.Response<List<EvaluationBean.DataDTO>>> getlist(
            @Query("labelType")int  labelType
    );

    /**
     * 获取考评等级
     */
    @POST("module/stageEvaluation/judge")
    Observable<com.jq.edu.data.entity.Response<List<JudgeBean>>> getjudge(
    );

    /**
     * 评教
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("module/stageEvaluation/add")
    Observable<com.jq.edu.data.entity.Response> Addevaluate(
            @Body EvaluationPost evaluationPost

    );

    /**
     *  阶段评价
     */
    @POST("module/stageEvaluation/add")
    Observable<com.jq.edu.data.entity.Response> Addevaluate(
            @Query("evaluationType")Integer evaluationType,
            @Query("subjcode")Integer subjcode,
            @Query("coachnum")String coachnum,
            @Query("wholeServer")Integer wholeServer,
            @Query("teachingTeaching")Integer teachingTeaching,
            @Query("teachingAbility")Integer teachingAbility,
            @Query("teachingEnvironment")Integer teachingEnvironment,
            @Query("carCondition")Integer carCondition,
            @Query("remarks")String remarks,
            @Query("labelList")Integer... labelList

    );

    /**
     * 学员绑定
     */
    @POST("student/bind")
    Observable<com.jq.edu.data.entity.Response> bindUser(
            @Query("name") String name,
            @Query("idcard") String idcard,
            @Query("areacode") String areacode
    );



    /**
     * 登录
     */
    @POST("login/student")
    Observable<com.jq.edu.data.entity.Response<UserInfo>> doLogin(@QueryMap TreeMap<String, Object> params);

    /**
     * 线上预约上课
     */
    @POST("student/simulate/getWeekCourses")
    Observable<com.jq.edu.data.entity.Response<List<WeekInfo>>> getWeekCourses(@QueryMap TreeMap<String, Object> params);
    /**
     * 线上约课行程安排
     */
    @POST("student/simulate/appoint")
    Observable<com.jq.edu.data.entity.Response<StateInfo>> getAppointState(@QueryMap TreeMap<String, Object> params);
    /**
     * 获取教练
     */
    @POST("student/simulate/getCoach")
    Observable<com.jq.edu.data.entity.Response<CoachInfo>> getCoaches();

    /**
     * Parameterless POST whose reply is a list of CoachListInfo; getCoaches, just above, asks the
     * same student/simulate group for a single CoachInfo. The name overloads the GET coach/list
     * method further down. Java picks this one only for a call with no arguments. A four-argument
     * call (area code, teaching permit, page number, page size) goes to coach/list and returns
     * ChooseCoach, so the argument list alone decides which endpoint is hit.
     */
    @POST("student/simulate/getCoachList")
    Observable<com.jq.edu.data.entity.Response<List<CoachListInfo>>> getCoachList();
    /**
     * 线上约课时间安排
     */
    @POST("student/simulate/getDayCourse")
    Observable<com.jq.edu.data.entity.Response<List<DayCourse>>> getDayCourse(@QueryMap TreeMap<String, Object> params);
    /**
     * 取消
     */
    @FormUrlEncoded
    @POST("studentAPI/simuclass/cancelReserved")
    Observable<com.jq.edu.data.entity.Response> cancellation(@FieldMap TreeMap<String, Object> params);
    /**
     * 获取线上约课详情
     */
    @GET("studentAPI/simuclass/getReserved")
    Observable<com.jq.edu.data.entity.Response<DetailInfo>> getDetail(@QueryMap TreeMap<String, Object> params);


    /**
     * 学员退出上课接口
     */
    @Multipart
    @POST("jishi/simustudent/student_login_out")
    Observable<com.jq.edu.data.entity.Response<StuLoginOutInfo>> studentSignOut(
            @Part MultipartBody.Part part,
            @QueryMap TreeMap<String, Object> params);
    /**
     * 加载预约列表
     */
    @GET("studentAPI/simuclass/getReservedList")
    Observable<com.jq.edu.data.entity.Response<List<AppointInfo>>> loadAppoint(@QueryMap TreeMap<String, Object> params);

    /**
     * 学员登录上课接口
     */
    @Multipart
    @POST("jishi/simustudent/student_login")
    Observable<com.jq.edu.data.entity.Response<StuLoginInfo>> getStulogin(@Part MultipartBody.Part part,
                                                                  @QueryMap TreeMap<String, Object> params);




    /**
     * 学员登录上课初始化
     */
    @GET("jishi/simustudent/student_login_init")
    Observable<com.jq.edu.data.entity.Response<SignOutInit>> SignOutInit(@QueryMap TreeMap<String, Object> params);


    /**
     * 提交签到
     */
    @Multipart
    @POST("/api/detail/signin")
    Observable<com.jq.edu.data.entity.Response<Boolean>> postsignin(@Part MultipartBody.Part part,
                                                               @QueryMap TreeMap<String, Object> params);

    /**
     * 退出上课
     */
    @Multipart
    @POST("/api/detail/signOut")
    Observable<com.jq.edu.data.entity.Response<String>> singout(@Part MultipartBody.Part file, @Query("devnum") String devnum,
                                                        @Query("prescription") Long prescription);

    /**
     * 检查是否上课
     */
    @GET("/api/detail/check")
    Observable<com.jq.edu.data.entity.Response<Boolean>> getdetaiCheck(@Query("devnum") String devnum, @Query("prescription") Long prescription);

    /**
     * 课程评价
     */
    @GET("courseEvaluate/add")
    Observable<com.jq.edu.data.entity.Response> courseEvaluate(@QueryMap TreeMap<String, Object> fileid);

    /**
     * Same shape as courseEvaluate: each map entry becomes a query parameter of the GET request,
     * in ascending key order because the map is a TreeMap. Each value is written using its string
     * form under the default converters. Retrofit rejects a null value with an
     * IllegalArgumentException, and a TreeMap with natural ordering refuses a null key when it is
     * put. Absent fields must therefore be left out of the map rather than stored as null.
     */
    @GET("serverEvaluate/add")
    Observable<com.jq.edu.data.entity.Response> serverEvaluate(@QueryMap TreeMap<String, Object> params);

    /**
     * 发布学习记录
     */
    @POST("course/updatep")
    Observable<com.jq.edu.data.entity.Response> postPublishStudy(
            @QueryMap TreeMap<String, Object> params

    );
    /**
     * 更新课程学习记录
     */
    @GET("course/update")
    Observable<com.jq.edu.data.entity.Response> getUpdatecourse(
            @QueryMap TreeMap<String, Object> params
    );

    /**
     * 课程学习进度
     */
    @GET("course/synchroniz")
    Observable<SynchronizInfo> getSynchroniz(@Query("stunum")String stunum);

    /**
     * 注册学员
     */
    @POST("student/registernew")
    @Multipart
    Observable<com.jq.edu.data.entity.Response<UserInfo>> registernew(
                            @Query("phone") String phone,
                            @Query("code") String code,
                            @Query("name") String name,
                            @Query("idcard") String idcard,
                            @Query("areaCode") String areaCode,
                            @Query("inscode") String inscode,
                            @Part List<MultipartBody.Part> params
    );

    /**
     * 登录验证码
     */
    @POST("login/getcode")
    Observable<com.jq.edu.data.entity.Response> getValideCode(@Query("phone") String phone);

    /**
     * 我要报考验证验证码
     */
    @POST("student/check")
    Observable<com.jq.edu.data.entity.Response> checkValideCode(@Query("phone") String phone, @Query("code") String code);

    /**
     * 注册学员
     */
    @POST("student/register")
    Observable<com.jq.edu.data.entity.Response<UserInfo>> register(@Query("phone") String phone,
                                                                   @Query("code") String code,
                                                                   @Query("name") String name,
                                                                   @Query("idcard") String idcard,
                                                                   @Query("areaCode") String areaCode);

    /**
     * 我要报考报名提交
     */
    @POST("student/enroll")
    Observable<com.jq.edu.data.entity.Response<ChooseCoach>> sendEnroll(@Query("studentId") int studentId,
                                                                        @Query("inscode") String inscode,
                                                                        @Query("traintype") String stype,
                                                                        @Query("areaCode") String areaCode,
                                                                        @Query("coachnum") String coachNum,
                                                                        @Query("address") String address,
                                                                        @Query("phone") String phone,//联系电话
                                                                        @Query("insClassId") String classType //驾校班型id
    );

    /**
     *  根据当前学员code获取当前学员最新状态
     */
    @POST("student/getStudent")
    Observable<com.jq.edu.data.entity.Response<StudentInfo>> getStudentInfo();

    /**
     * 获取教练信息
     */
    @GET("coach/detail")
    Observable<com.jq.edu.data.entity.Response<CoachDetailItem>> getCoachDetail(@Query("coachnum") String name);

    /**
     * 教练列表
     */
    @GET("coach/list")
    Observable<com.jq.edu.data.entity.Response<ChooseCoach>> getCoachList(@Query("areaCode") String areaCode,
                                                                          @Query("teachpermitted") String teachpermitted,
                                                                          @Query("curPageNO") int currentPage,
                                                                          @Query("pageSize") int pageSize);

    /**
     * 推荐教练
     */
    @GET("coach/recommended")
    Observable<com.jq.edu.data.entity.Response<RecommendCoach>> getRecommendCoach(@Query("inscode") String inscode,
                                                                                  @Query("curPageNO") int currentPage,
                                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取驾校信息
     */
    @GET("institution/detail")
    Observable<com.jq.edu.data.entity.Response<SchoolDetailItem>> getSchoolDetail(@Query("inscode") long inscode);

    /**
     * 驾校班型
     */
    @GET("institution/class")
    Observable<com.jq.edu.data.entity.Response<ClassType[]>> getClassType(@Query("inscode") String inscode);

    /**
     * 附近驾校
     */
    @GET("institution/getNearbyInstitution")
    Observable<com.jq.edu.data.entity.Response<NearbySchoolItem[]>> getNearbySchool(@Query("lat") double lat,
                                                                                    @Query("lng") double lng);

    /**
     * 驾校列表
     */
    @GET("institution/list")
    Observable<com.jq.edu.data.entity.Response<ChooseSchool>> getSchoolList(@Query("areaCode") String areaCode,
                                                                            @Query("trainType") String trainType,
                                                                            @Query("isTurnOn") int isTurnOn,
                                                                            @Query("curPageNO") int currentPage,
                                                                            @Query("pageSize") int pageSize);

    /**
     * 驾校排行
     */
    @GET("institution/ranking")
    Observable<com.jq.edu.data.entity.Response<School>> getSchoolRanking(@Query("areaCode") String areaCode,
                                                                         @Query("rankingType") int rankingType,
                                                                         @Query("curPageNO") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 绑定教练的的评价
     */
    @POST("student/staffScore")
    Observable<com.jq.edu.data.entity.Response<String>> evaluate(@Query("staffId") String staffId,
                                                                 @Query("content") String content,
                                                                 @Query("score") int score);

    /**
     * 保存并发送问题
     *
     * @param type  类型
     */
    @POST("consult/save")
    Observable<com.jq.edu.data.entity.Response<ChooseCoach>> saveConsult(@Query("type")int type,
                                                                         @Query("content")String contents);

    /**
     * 问题和视频
     *
     * @param type  类型
     * @param pageSize 列表数量
     * @param currentPage 列表页码
     */
    @GET("consult/list")
    Observable<com.jq.edu.data.entity.Response<Consult>> getConsult(@Query("type") int type,
                                                                      @Query("curPageNO") int currentPage,
                                                                      @Query("pageSize") int pageSize);

    /**
     * 提交建议
     */
    @POST("advise/save")
    Observable<com.jq.edu.data.entity.Response> sendAdvice(@Query("content") String content);

    /**
     * 客服信息
     */
    @GET("customer/service")
    Observable<com.jq.edu.data.entity.Response<Customer[]>> getCustomer();

    /**
     * 修改密码
     */
    @POST("student/alter")
    Observable<com.jq.edu.data.entity.Response> resetSubmitPasswd(@Query("psw") String psw, @Query("pswnew") String pswnew);

    /**
     * 忘记密码
     */
    @POST("student/reset")
    Observable<com.jq.edu.data.entity.Response> resetPasswd(@Query("phone") String phone,
                                                            @Query("password") String password);

    /**
     * 获取课程列表
     */
    @GET("course/list")
    Observable<com.jq.edu.data.entity.Response<CourseListInfo>> courseList(
            @Query("providerId") String providerId,
            @Query("stunum") String studentId,
            @Query("subject") int subject);

    /**
     * 继续验证
     */
    @Multipart
    @POST("/api/detail/continueVerify")
    Observable<com.jq.edu.data.entity.Response<String>> continueVerify(@Part MultipartBody.Part file);
    /**
     *  同安学员登录
     */
    @POST("tongan/student/onlylogin")
    Observable<com.jq.edu.data.entity.Response<String>> getTongan(@Query("stunum") String stunum,
                                                                 @Query("judge") String judge,
                                                                 @Query("subject") int subjcode);


    /**
     * 检查是否已购买
     */
    @POST("tk/checkIsTkBuy")
    Observable<com.jq.edu.data.entity.Response<Boolean>> checkIsTkBuy();
    /**
     * 检查是否已购买
     */
    @POST("tk/checkIsTkBuy")
    Observable<com.jq.edu.data.entity.Response<TopicBink>> checkIsTkBuys();
    /**
     * 板板学员登录
     */
    @POST("banBan//student/onlylogin")
    Observable<com.jq.edu.data.entity.Response<BanBan>> getBanban();
    /**
     * 发送学习记录
     */
    @POST("learningRecord/{url}")
    @Multipart
    Observable<com.jq.edu.data.entity.Response<String>> learnRecordPhone(@Path("url") String judge,
                                                                         @Part MultipartBody.Part file,
                                                                         @QueryMap TreeMap<String, Object> fileid);
    /**
     * 发送学习记录
     */
    @POST("learningRecord/{url}")
    Observable<com.jq.edu.data.entity.Response<String>> learningRecord(@Path("url") String judge, @QueryMap TreeMap<String, Object> fileid);

    /**
     * 修改首次学习记录ID
     */
    @POST("learningRecord/update")
    Observable<com.jq.edu.data.entity.Response> updataFristStudyId(@Query("id") int judge, @Query("fristStudyId") int subject
    );
    /**
     * 获取学习记录列表
     */
    @GET("learningRecord/list")
    Observable<com.jq.edu.data.entity.Response<List<RecordInfo>>> getlearningRecord(@Query("stunum") String judge

    );


    /**
     * 是否可以收看视频
     */
    @POST("api/virtual/billing")
    Observable<com.jq.edu.data.entity.Response<CheckBean>> getlearningBilling()
    ;


    /**
     * 获取引导页信息
     */
    @GET("guide/list")
    Observable<com.jq.edu.data.entity.Response<GuideInfo>> getGuideInfo(@Query("areaCode") String areaCode,
                                                                        @Query("type") int type,
                                                                        @Query("curPageNO") int currentPage,
                                                                        @Query("pageSize") int pageSize);

    /**
     * 获取引导页详情
     */
    @GET("guide/detail")
    Observable<com.jq.edu.data.entity.Response<GuideItem>> getGuideDetail(@Query("id") int id);

    /**
     * 学习须知
     */
    @GET("studyNotice/list")
    Observable<com.jq.edu.data.entity.Response<Notice[]>> getNotice();

    /**
     * 学时统计
     */
    @GET("studyLog/stage")
    Observable<com.jq.edu.data.entity.Response<SumTimeInfo>> getStudyLog();

    /**
     * 机构设置
     */
    @POST("provider/setting")
    Observable<com.jq.edu.data.entity.Response<InsSetting>> getInsSetting();

    /**
     * 获取学员详情
     */
    @POST("/api/detail/student")
    Observable<com.jq.edu.data.entity.Response<Data>> PostStudent(
    );

    /**
     * 提交考试成绩
     */
    @POST("tk/examLog")
    Observable<com.jq.edu.data.entity.Response> PostExamLog(@Query("tklx") int tklx,
                                                            @Query("score") int score,
                                                            @Query("scoreTime") String scoreTime,
                                                            @Query("answerCount") int answerCount,
                                                            @Query("sycx") String sycx
    );
    /**
     * 获取考试记录
     */
    @GET("tk/examLog/list")
    Observable<com.jq.edu.data.entity.Response<com.jq.edu.data.entity.RecordBean>> geExamLog(@Query("tklx") int judge,
                                                                                             @Query("sycx") String  subject

    );
    /**
     * 校长信箱留言
     */
    @POST("admission/principal/mailbox/add")
    Observable<com.jq.edu.data.entity.Response> getAdmissonAdd(@Query("status") int judge,
                                                               @Query("type") int subject,
                                                               @Query("content") String  type

    );

    /**
     * 根据区域编码查询下级区域
     */
    @GET("area/list")
    Observable<com.jq.edu.data.entity.Response<Area[]>> getArea(@Query("areaCode") String areaCode);

    /**
     * 获取考试排行
     */
    @POST("tk/examLog/ranking")
    Observable<com.jq.edu.data.entity.Response<RankingBean>> ranking(@Query("tklx") int tklx,
                                                                     @Query("page") int score,
                                                                     @Query("size") int scoreTime,
                                                                     @Query("sycx") String answerCount
    );
    /**
     * 修改头像
     */
    @Multipart
    @POST("student/alterphoto")
    Observable<com.jq.edu.data.entity.Response<String>> alterPhoto(
            @Part MultipartBody.Part photo
    );

    /**
     * Parameterless POST to student/alterhistory, placed right after alterPhoto. Retrofit sends an
     * empty body because nothing is attached. It declares the raw Response type, as sendAdvice and
     * resetPasswd do, so the converter is given no payload type beyond the wrapper itself.
     */
    @POST("student/alterhistory")
    Observable<com.jq.edu.data.entity.Response> alterhistory();
    /**
     * 获取版本信息
     */
    @GET("config/appversion")
    Observable<VersionInfo> getVersionInfo(@Query("type") int type);

    /**
     * 获取推送信息内容
     */
    @POST("student/query/sendmsgDetail")
    Observable<com.jq.edu.data.entity.Response<Notify[]>> getNotify();

    /**
     * 设置消息已读
     */
    @POST("student/query/sendmsgIspush")
    Observable<com.jq.edu.data.entity.Response<String>> setRead(@Query("id") long judge
    );
    /**
     * 获取免费课程
     */
    @GET("course/free")
    Observable<com.jq.edu.data.entity.Response<DetailsInfo>> getFreeCourse(
            @Query("providerId")int  providerId
    );


    /**
     * 获取主页横幅
     */
    @GET("AdvertisementPhoto/get")
    Observable<com.jq.edu.data.entity.Response<MainBanner[]>> getMainBanner(@Query("imgType") int type);

    /**
     * 线上约课数据
     */
    @POST("/api/provider/table")
    Observable<com.jq.edu.data.entity.Response<List<CourseInfo>>> queryTable();


    /**
     * Parameterless POST returning the same List<CourseInfo> as queryTable above, so one element
     * type covers both lists. Its path begins with a slash, so it always resolves to
     * /api/provider/valueAddedTable at the host root, whatever path the base URL carries.
     * getPayOrderkeshi posts to /api/order/valueAddedPay under the same rule.
     */
    @POST("/api/provider/valueAddedTable")
    Observable<com.jq.edu.data.entity.Response<List<CourseInfo>>> AddedTable();

    /**
     * 课时列表
     */
    @POST("/api/detail/class/hours")
    Observable<com.jq.edu.data.entity.Response<HoursInfo>> posthours(
         @Query("subject") String subject
    );

    /**
     * Parameterless POST that also returns a List<CourseInfo>. Unlike queryTable's
     * /api/provider/table, this path has no leading slash, so it is appended to the base URL's
     * path: with a base path of /x/ it becomes /x/provider/list. The two addresses share a prefix
     * only when the base path is /api/, so changing the base URL moves this call but not
     * queryTable.
     */
    @POST("provider/list")
    Observable<com.jq.edu.data.entity.Response<List<CourseInfo>>> getProviderList();

    /**
     * Same request shape and CourseInfo list reply as getProviderList, sent to provider/yqList
     * under the base URL's path. The request carries no parameters and an empty body, so nothing
     * in this method narrows which entries the server returns.
     */
    @POST("provider/yqList")
    Observable<com.jq.edu.data.entity.Response<List<CourseInfo>>> getProvideryqList();




    /**
     * POST to provider/tkList with one query parameter, isVIP, taken from the argument named
     * deviceId. Because it is a Boolean object, passing null makes Retrofit leave isVIP out of the
     * URL entirely, while true or false is sent as isVIP=true or isVIP=false. The reply is the
     * same CourseInfo list type used by the other provider list calls, so callers can handle all
     * of them alike.
     */
    @POST("provider/tkList")
    Observable<com.jq.edu.data.entity.Response<List<CourseInfo>>> getgsycjkList(
            @Query("isVIP") Boolean deviceId

    );

    /**
     * 支付下单
     */
    @POST("/api/order/pay")
    Observable<com.jq.edu.data.entity.Response<PayInfo>> getPayOrderzyt(@QueryMap TreeMap<String, Object> fileid);

    /**
     * 支付下单
     */
    @POST("order/pay")
    Observable<com.jq.edu.data.entity.Response<PayInfo>> getPayOrder(@QueryMap TreeMap<String, Object> fileid);

    /**
     * 支付下单
     */
    @POST("tk/order/pay")
    Observable<com.jq.edu.data.entity.Response<PayInfo>> getPayOrdertk(@QueryMap TreeMap<String, Object> fileid);

    /**
     * 支付下单
     */
    @POST("order/paytime")
    Observable<com.jq.edu.data.entity.Response<PayInfo>> getPayOrderByTime(@QueryMap TreeMap<String, Object> fileid);


    /**
     * 支付下单
     */
    @POST("/api/order/valueAddedPay")
    Observable<com.jq.edu.data.entity.Response<PayInfo>> getPayOrderkeshi(@QueryMap TreeMap<String, Object> fileid);

    /**
     * 获取练车时长
     */
    @POST("student/query/duration")
    Observable<com.jq.edu.data.entity.Response<QueryDuration>> queryDuration();
    /**
     * 获取练车里程数
     */
    @POST("student/query/mileage")
    Observable<com.jq.edu.data.entity.Response<QueryMileage>> queryMileage();

    /**
     * 获取练车信息打卡
     */
    @POST("student/query/period")
    Observable<com.jq.edu.data.entity.Response<DurationDetResult>> queryPeriod(@Query("subject") int subject, @Query("page") int page,
                                                                               @Query("pageSize") int pageSize);
    /**
     * 课时统计
     */
    @POST("api/tuoBaBa/classRecord")
    Observable<com.jq.edu.data.entity.Response<List<ReportBean>>> getClassRecord(
            @Query("subject")String  subject);



    /**
     * POST to api/jsyy/getJsClasses that sends the argument, named appointId in code, as the
     * placeDate query parameter; a null argument drops the parameter. The value is sent as the
     * caller formats it, since this method does no formatting. The reply is a single BusBean,
     * unlike the list replies of the other api/jsyy calls that follow.
     */
    @POST("api/jsyy/getJsClasses")
    Observable<com.jq.edu.data.entity.Response<BusBean>> getJsClasses(@Query("placeDate") String appointId);

    @POST("api/jsyy/getDetailViaLog")
    Observable<com.jq.edu.data.entity.Response<List<MakehistoryBean>>> getDetailViaLog();

    /**
     * Sends the argument, named appointId in code, as the detailId query parameter and returns a
     * list of LocationBean. detailId is also the query name saveDetailViaLog takes alongside its
     * pickViaId and dropViaId, so the same identifier string can be passed to both calls.
     */
    @POST("api/jsyy/getDetailVia")
    Observable<com.jq.edu.data.entity.Response<List<LocationBean>>> getDetailVia(@Query("detailId") String appointId);

    /**
     * 取消
     */
    @POST("api/jsyy/cancelDetailViaLog")
    Observable<com.jq.edu.data.entity.Response> cancelDetailViaLog(@Query("jsyyLogId") String appointId);

    /**
     * POST to api/jsyy/saveDetailViaLog with three string query parameters, pickViaId, dropViaId
     * and detailId, all placed in the URL while the POST body stays empty. Each null argument is
     * dropped from the query rather than sent as an empty value. The raw Response reply carries no
     * declared payload type.
     */
    @POST("api/jsyy/saveDetailViaLog")
    Observable<com.jq.edu.data.entity.Response> saveDetailViaLog(@Query("pickViaId") String pickViaId,
                                                                 @Query("dropViaId") String dropViaId,
                                                                 @Query("detailId") String detailId);
    /**
     * 我的课程表
     */
    @GET("/api/detail/table")
    Observable<com.jq.edu.data.entity.Response<Curriculum.Data>> getCurriculum();

    /**
     * 获取学员优惠券
     */
    @POST("institutionActivity/studentCoupon")
    Observable<com.jq.edu.data.entity.Response<List<LotteryBean>>> postStudentCoupon(
            @Query("activityType")Integer activityType
    );

    /**
     * 服务弹窗
     */
    @POST("institutionActivity/checkActivitiesAll")
    Observable<com.jq.edu.data.entity.Response<PopupBean>> postPopup(
    );
    /**
     * 免单接口
     */
    @POST("order/freeActivate")
    Observable<com.jq.edu.data.entity.Response> postFree(
            @Query("activityType")Integer activityType,
            @Query("providerId")Integer providerId,
            @Query("lotteryRecordId")String lotteryRecordId

    );


    /**
     * 集卡 添加分享记录接口
     */
    @POST("institutionActivity/addSharingRecords")
    Observable<com.jq.edu.data.entity.Response> postAddshare(
            @Query("activityType")Integer activityType


    );


 /**
     * 集卡 校验分享记录接口
     */
    @POST("institutionActivity/checkActivities")
    Observable<com.jq.edu.data.entity.Response> postCheckActivities(
            @Query("activityType")Integer activityType


    );




    /**
     * 获取分享图片
     */
    @POST("api/share/pictures/list")
    Observable<com.jq.edu.data.entity.Response<List<ShareBean>>> postShare();


    /**
     * 获取分享图片
     */
    @POST("api/share/pictures/record/{tbbRecordId}")
    Observable<com.jq.edu.data.entity.Response<List<ShareBean>>> pictures(@Path("tbbRecordId") int petId);



    /**
     * POST to api/simulatePlan/subscribe that sends the argument, named courseName in code, as the
     * single planIds query parameter. Any set of ids must therefore already be packed into that
     * one string by the caller. Retrofit percent-encodes the value in the URL. The reply is a
     * String payload inside the Response wrapper.
     */
    @POST("api/simulatePlan/subscribe")
    Observable<com.jq.edu.data.entity.Response<String>> Postsubscribe(@Query("planIds") String courseName);

    /**
     * Posts to api/simulatePlan/studentRecord with no parameters. It builds the same request that
     * gestudentRecord produces when given null, because Retrofit omits a null isSimulate. Both
     * methods declare a list of StudentRecordBean as the reply.
     */
    @POST("api/simulatePlan/studentRecord")
    Observable<com.jq.edu.data.entity.Response<List<StudentRecordBean>>> gestudentRecordNo();

    /**
     * Same endpoint and reply type as gestudentRecordNo, adding the argument, named courseName in
     * code, as the isSimulate query parameter. The value is sent as given: passing "abc" yields
     * isSimulate=abc. Passing null makes this call identical to gestudentRecordNo.
     */
    @POST("api/simulatePlan/studentRecord")
    Observable<com.jq.edu.data.entity.Response<List<StudentRecordBean>>> gestudentRecord(@Query("isSimulate") String courseName);

    /**
     * POST to api/simulatePlan/table returning one PlanBean. startDate and isSimulate are plain
     * strings sent as query parameters, so their format is whatever the caller passes, and either
     * is omitted when null. isSimulate has the same name as the parameter of gestudentRecord in
     * this group.
     */
    @POST("api/simulatePlan/table")
    Observable<com.jq.edu.data.entity.Response<PlanBean>> PostTable(@Query("startDate") String startDate, @Query("isSimulate") String isSimulate);

    /**
     * POST to api/simulatePlan/cancel that sends the argument, named course in code, as the id
     * query parameter and declares a String payload in the Response wrapper. A null argument sends
     * the request with no id parameter at all.
     */
    @POST("api/simulatePlan/cancel")
    Observable<com.jq.edu.data.entity.Response<String>> PostCancel(@Query("id") String course);


    /**
     * 集卡接口
     */
    @POST("institutionActivity/lottery")
    Observable<com.jq.edu.data.entity.Response<LotteryBean>> postLottery(@Query("activityId") Integer activityId);

    /**
     * 集卡接口
     */
    @POST("institutionActivity/enabledCoupons")
    Observable<com.jq.edu.data.entity.Response<CouponsBean>> postEnabledCoupons(@Query("activityType") Integer activityId);
}
