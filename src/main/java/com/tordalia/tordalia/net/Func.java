package com.tordalia.tordalia.net;

/**
 * 接口字段
 */
public interface Func {

  String MAPI = "http://mapi.portal.example";
  String MOBILE = "http://mobile.portal.example";
  String PASSPORT = "https://passport.portal.example";
  String JAPI = "http://japi.portal.example";
  String CREATIVE = "http://creative.portal.example";
  String IBRIEF = "http://ibrief.portal.example";
  String QUAN = "http://community.portal.example:1337";

  /**
   * 获取招聘推荐Banner
   * <p>
   * GET
   */
  String WORK_BANNER = MAPI + "/api/job_grids";

  /**
   * 获取欢迎页，活动页
   * <p>
   * GET
   */
  String ACTIVE_WELCOME = PASSPORT + "/api/loadingimg2";

  /**
   * 获取欢迎页，活动页列表
   * <p>
   * GET
   */
  String ACTIVE_LIST = PASSPORT + "/api/events_212";

  /**
   * 第三方登录
   * <p>
   * POST
   */
  String THIRD_PARTY_LOGIN = PASSPORT + "/api/login";

  /**
   * 获取投票列表
   * <p>
   * GET
   */
  String VOTE_LIST = MOBILE + "/votelist_206";

  /**
   * 获取投票详情
   * <p>
   * GET
   */
  String VOTE_DETAILS = MOBILE + "/votes_206";

  /**
   * 获取投票评论
   * <p>
   * GET
   */
  String VOTE_COMMENT = MOBILE + "/votes_comment_206";

  /**
   * 发表投票评论
   * <p>
   * POST
   */
  String VOTE_COMMENT_POST = MOBILE + "/postvotes_comment_206";

  /**
   * 投票
   * <p>
   * POST
   */
  String VOTE_POST = MOBILE + "/postvotes_206";

  /**
   * 投票详情悬浮广告
   * <p>
   * GET
   */
  String VOTE_POSTER = MAPI + "/woshuo/poster";

  /**
   * 投票手机弹幕
   * <p>
   * GET
   */
  String VOTE_DANMAKU = MAPI + "/woshuo/barrage/";

  /**
   * 投票手机弹幕-发送
   * <p>
   * GET
   */
  String VOTE_DANMAKU_SEND = MAPI + "/woshuo/send";

  /**
   * 投票发言
   * <p>
   * GET
   */
  String VOTE_SPEAK = MAPI + "/woshuo/speak";

  /**
   * 投票发言列表
   * <p>
   * GET
   */
  String VOTE_SPEAK_LIST = MAPI + "/woshuo/list_speak/";

  /**
   * 投票点赞
   * <p>
   * GET
   */
  String VOTE_ZAN = MAPI + "/woshuo/like";

  /**
   * 获取案例列表
   * <p>
   * GET
   */
  String CASE_LIST = CREATIVE + "/api/postlist_212";

  /**
   * 获取专题列表
   * <p>
   * GET
   */
  String SPECIAL_LIST = MAPI + "/api/adsense";

  /**
   * 注册-账号密码
   * <p>
   * POST
   */
  String USER_REGISTER = PASSPORT + "/api/regist2";

  /**
   * 登录
   * <p>
   * POST
   */
  String USER_LOGIN = PASSPORT + "/api/userlogin";

  /**
   * 获取用户信息
   * <p>
   * GET
   */
  String GET_USER_INFO = PASSPORT + "/api/getinfo";

  /**
   * 获取求职型简历
   * <p>
   * GET
   */
  String GET_RESUME = PASSPORT + "/api/getResume_206";

  /**
   * 修改用户信息
   * <p>
   * POST
   */
  String UPDATE_USER_INFO = PASSPORT + "/api/updateinfo";

  /**
   * 修改个人头像
   * <p>
   * POST
   */
  String UPDATE_RESUME_HEADIMG = PASSPORT + "/api/updateImg_206";

  /**
   * 修改求职型简历
   * <p>
   * POST
   */
  String UPDATE_RESUME = PASSPORT + "/api/updateResume_206";

  /**
   * 修改教育经历
   * <p>
   * POST
   */
  String UPDATE_EDUCATION = PASSPORT + "/api/updateEducation_206";

  /**
   * 修改项目经历
   * <p>
   * POST
   */
  String UPDATE_PROJECTEXP = PASSPORT + "/api/updateProjectExp";

  /**
   * 修改工作经历
   * <p>
   * POST
   */
  String UPDATE_WORKEXP = PASSPORT + "/api/updateWorkexp";

  /**
   * 修改软件技能
   * <p>
   * POST
   */
  String UPDATE_SOFTWARE = PASSPORT + "/api/updateSoftware";

  /**
   * 是否有专业背景在学生简历
   * <p>
   * POST
   */
  String UPDATE_HAS_RESUME = PASSPORT + "/api/updateinfo_206";

  /**
   * 极光推送注册码上传
   * <p>
   * POST
   */
  String UPDATE_JPUSH_REGISTRATIONID = PASSPORT + "/api/updatedevice";

  /**
   * 申请重置密码
   * <p>
   * POST
   */
  String SEND_RESET_VERIFICATION_CODE = PASSPORT + "/api/user/resetcaptcha";

  /**
   * 重置密码
   * <p>
   * POST
   */
  String RESET_PASS = PASSPORT + "/api/user/resetpass";

  /**
   * 获取招聘推荐信息流
   * <p>
   * GET
   */
  String RECOMMEND_LIST = MAPI + "/api/recommend_206";

  /**
   * 根据关键词搜索信息流
   * <p>
   * GET
   */
  String SEARCH_RECOMMEND = MAPI + "/api/search_mix";

  /**
   * 获取招聘专栏信息列表
   * <p>
   * GET
   */
  String INFO_LIST = MAPI + "/api/postlist_new";

  /**
   * 获取招聘专栏信息列表banner
   * <p>
   * GET
   */
  String INFO_BANNER = MAPI + "/api/headlinea";

  /**
   * 获取招聘专栏信息评论
   * <p>
   * GET
   */
  String INFO_COMMENT_LIST = MAPI + "/api/comments";

  /**
   * 招聘专栏-为该信息发表评论
   * <p>
   * POST
   */
  String INFO_COMMENT = MAPI + "/api/comment";

  /**
   * 获取求职型简历列表
   * <p>
   * GET
   */
  String DELIVERY_RECORD = PASSPORT + "/api/getresume";

  /**
   * 投递简历
   * <p>
   * POST
   */
  String SEND_RESUME = PASSPORT + "/api/sendResume";

  /**
   * 查询企业推荐
   * <p>
   * GET
   */
  String RECOMMEND_COMPANY = JAPI + "/api/recommandcompany";

  /**
   * 查询职位热度
   * <p>
   * GET
   */
  String RECOMMEND_JOB = JAPI + "/api/recommendpos";

  /**
   * 查询企业详情
   * <p>
   * GET
   */
  String COMPANY_DETAILS = JAPI + "/api/company_206/";

  /**
   * 查询职位详情
   * <p>
   * GET
   */
  String JOB_DETAILS = JAPI + "/api/position/";

  /**
   * 查询关键词
   * <p>
   * GET
   */
  String SEARCH_JOB = JAPI + "/api/searchjob";

  /**
   * 获取用户投稿订单列表
   * <p>
   * GET
   */
  String ORDER_LIST = "http://appibrief.portal.example" + "/api/minilist_212";

  /**
   * 查询案例是否有新评论
   * <p>
   * GET
   */
  String GET_CASE_COMMENT = CREATIVE + "/api/is_user_comment";

  /**
   * 非即时推送消息条数获取
   * <p>
   * GET
   */
  String PRIVATE_MESSAGE = PASSPORT + "/api/private_message";

  /**
   * 选择城市取得热门关键词
   * <p>
   * GET
   */
  String WORK_HOTSEARCH = PASSPORT + "/api/hotsearch";

  /**
   * 检查软件更新
   * <p>
   * GET
   */
  String CHECK_VERSION = MOBILE + "/version_app";

  /**
   * 获取非即时推送消息
   * <p>
   * GET
   */
  String DYNAMICS_MESSAGE = QUAN + "/api/users/message";

  /**
   * 收藏列表
   * <p>
   * GET
   */
  String FAVOURITE_LIST = PASSPORT + "/api/favouritelist";

  /**
   * 收藏/取消收藏文章
   * <p>
   * POST
   */
  String ADD_OR_DELETE_FAVOURITE = PASSPORT + "/api/favourite";

  /**
   * 发送注册验证码
   */
  String SEND_REGISTER_VERIFICATION_CODE = PASSPORT + "/api/captcha";

  /**
   * 验证注册验证码
   */
  String CHECK_REGISTER_VERIFICATION_CODE = PASSPORT + "/api/captcha/check";

  /**
   * 获取用户的安全信息
   */
  String GET_SECURITY_INFO = PASSPORT + "/api/get_safe_info";

  /**
   * 发送安全验证码（绑定手机/修改手机/绑定邮箱）
   */
  String SEND_CODE_SAFE = PASSPORT + "/api/send_code_safe";

  /**
   * 安全验证码检测
   */
  String CHECK_CODE_SAFE = PASSPORT + "/api/check_code_safe";

  /**
   * 修改用户安全信息
   */
  String UPDATE_SAFE_INFO = PASSPORT + "/api/update_safe_info";

  /**
   * 用户反馈
   * <p>
   * POST
   */
  String FEEDBACK = PASSPORT + "/api/userreport";

  /**
   * 获取发表动态所需信息[七牛云Token]
   * <p>
   * GET
   */
  String GET_QINIU_TOKEN = QUAN + "/api/qiniu/get_token";

  /**
   * 七牛云图片根地址
   */
  String QINIU_IMG_ROOL_URL = "http://images.portal.example/";

  /**
   * 获取动态热门信息列表
   * <p>
   * GET
   */
  String DYNAMIC_HOT = QUAN + "/api/dynamics/hot";

  /**
   * 得到动态所有人信息列表
   * <p>
   * GET
   */
  String DYNAMIC_LIST_ALL = QUAN + "/api/dynamics";

  /**
   * 得到某个人的动态信息列表
   * <p>
   * GET
   */
  String DYNAMIC_LIST_USER = QUAN + "/api/dynamics/getbyuid";

  /**
   * 发表动态
   * <p>
   * POST
   */
  String PUBLISH_DYNAMICS = QUAN + "/api/dynamics";

  /**
   * 为动态点赞
   * <p>
   * GET
   */
  String ZAN_DYNAMIC = QUAN + "/api/dynamics/like";

  /**
   * 得到动态的评论
   * <p>
   * GET
   */
  String DYNAMIC_COMMENT_LIST = QUAN + "/api/comment/get";

  /**
   * 为动态发表评论
   * <p>
   * POST
   */
  String COMMENT_DYNAMIC = QUAN + "/api/comment";

  /**
   * 为动态评论点赞
   * <p>
   * POST
   */
  String ZAN_COMMENT = QUAN + "/api/comment/like";

  /**
   * 回复动态评论
   * <p>
   * POST
   */
  String REPLY_COMMENT_DYNAMIC = QUAN + "/api/comment/reply";

  /**
   * 删除动态评论
   * <p>
   * POST
   */
  String DYNAMICS_COMMENT_DELETE = QUAN + "/api/comment/delete";

  /**
   * 删除动态
   * <p>POST
   */
  String DYNAMICS_DELETE = QUAN + "/api/dynamics/delete";

  /**
   * ABOUT
   */
  String ABOUT = MOBILE + "/static/about.html";

  /**
   * TERMS
   * 用户协议
   */
  String TERMS = MOBILE + "/static/terms.html";
}
