/*
 * Builds and sends the resume-related server requests through one shared executor, a
 * ParamsInterceptor created in the constructor. Each public method fills an ApiRequest with a
 * result type, an action name appended to baseUrl and its parameters, then hands it to
 * executor.execute. Results reach the callback the constructor found on the fragment or context,
 * when it implements RequestTask.RequestCallback. Some methods build a new task per call. Others
 * keep a task in a field and reuse it on later calls, and several fields are shared by two or more
 * methods, so the first of them to run fixes that task's URL and result type.
 */
package com.master.vhunter.ui.resume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.master.vhunter.ui.resume.bean.Evaluate2;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails;
import com.master.vhunter.ui.resume.bean.HRAddResume;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.RequestEvaluate;
import com.master.vhunter.ui.resume.bean.ResumeDetailResult;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.bean.ResumeSource;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.HashMap;

public class ResumeRequest {
    protected static final String TAG = ResumeRequest.class.getSimpleName();

    public static int listRequestCode = 315;
    public static int detailRequestCode = 305;
    /**
     * Shared by every method here; its listener is set once in the constructor, and tasks without
     * their own callback report to it.
     */
    public RequestTask executor;
    /**
     * Cached tasks are created on first use and then reused, so their URL, result type and flags
     * come from that first call.
     */
    ApiRequest evaluateTask = null;
    ApiRequest accusationTask = null;
    private ApiRequest emailTask;
    ApiRequest feedbackTask;
    ApiRequest genericTask = null;
    ApiRequest resumeBriefTask = null;
    private ApiRequest resumeContactTask = null;
    ApiRequest resumeDownloadTask = null;
    private ApiRequest resumeFeedbackTask;
    ApiRequest resumeInterviewTask = null;
    private ApiRequest resumeListTask;
    private ApiRequest resumeOperationTask;
    private ApiRequest spareTask = null;
    private ApiRequest reserveTask = null;
    private ApiRequest standbyTask = null;
    /**
     * Stays null when the fragment or context does not implement RequestTask.RequestCallback, so
     * then no listener is set on the executor either.
     */
    private RequestTask.RequestCallback listener;

    public ResumeRequest(Fragment fragment) {
        // The executor is built from the fragment's activity, so this constructor is called while
        // the fragment is attached.
        executor = new ParamsInterceptor(fragment.getActivity());
        if (fragment instanceof RequestTask.RequestCallback) {
            listener = (RequestTask.RequestCallback) fragment;
            executor.setListener(listener);
        }
    }

    public ResumeRequest(Context context) {
        executor = new ParamsInterceptor(context);
        if (context instanceof RequestTask.RequestCallback) {
            listener = (RequestTask.RequestCallback) context;
            executor.setListener(listener);
        }
    }

    public void loadMyRecommendJobs() {
        ApiRequest task = new ApiRequest();
        task.resultType = MyRecommendJob.class;
        task.baseUrl += "Act343";
        executor.execute(task);
    }

    public void submitReputation(int reputationType, String relationCode, int mapointStatus, String remark, int reputationCode) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.baseUrl += "Act333";
        // Unlike most methods here, this one also puts the listener on the task itself.
        task.callback = listener;
        task.cancelable = false;
        task.putParam("reputationType", reputationType);
        // The arguments are sent under different keys: relationCode goes out as reputationId,
        // mapointStatus as reputationValue and reputationCode as labels.
        task.putParam("reputationId", relationCode);
        task.putParam("reputationValue", mapointStatus);
        task.putParam("remark", remark);
        task.putParam("labels", reputationCode);
        executor.execute(task);
    }

    public void loadResumeList(int pageIndex, boolean showDialog) {
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeList.class;
        task.useCache = true;
        task.baseUrl += "Act318";
        task.showDialog = showDialog;
        // Paging is optional: a pageIndex of 0 or less sends neither PageIndex nor PageSize, while
        // 3 sends PageIndex 3 with a fixed PageSize of 20.
        if (pageIndex > 0) {
            task.putParam("PageIndex", pageIndex);
            task.putParam("PageSize", 20);
        }
        executor.execute(task);
    }

    public void loadResumeListSorted(int pageIndex, boolean showDialog, int sort, String positionId, String feedbackType) {
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeList.class;
        task.useCache = true;
        task.baseUrl += "Act325";
        task.showDialog = showDialog;
        if (pageIndex > 0) {
            task.putParam("PageIndex", pageIndex);
            task.putParam("PageSize", 20);
        }
        // A sort of 0 or less is left out, but positionid and feedbacktype are always put, even
        // when null.
        if (sort > 0) {
            task.putParam("sort", sort);
        }
        task.putParam("positionid", positionId);
        task.putParam("feedbacktype", feedbackType);
        executor.execute(task);
    }

    public void loadResumeListByStatus(int pageIndex, boolean showDialog, String workstatus, String requestData, String positionNo) {
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeList.class;
        task.useCache = true;
        task.baseUrl += "Act314";
        task.showDialog = showDialog;
        // Attaches the caller's data to the task as requestData.
        task.requestData = requestData;
        if (pageIndex > 0) {
            task.putParam("PageIndex", pageIndex);
            task.putParam("PageSize", 20);
        }
        task.putParam("workstatus", workstatus);
        task.putParam("positionNo", positionNo);
        executor.execute(task);
    }

    /**
     * Copies a listed resume's fields onto the server's key names. Used by requestResumeBrief and
     * requestResumeInterview, which pass their cached ApiRequest here as the RequestParams.
     */
    public void fillResumeParams(RequestParams p, ResumeList_Result_Resumes resume) {
        p.putParam("personalno", resume.PersonalNo);
        p.putParam("name", resume.Name);
        p.putParam("mobile", resume.MPhone);
        p.putParam("currentEnterprise", resume.CurCompanyName);
        p.putParam("currentposition", resume.CurPosition);
        p.putParam("workTime", resume.WorkTime);
        p.putParam("sex", resume.Sex);
        p.putParam("remark", resume.ResumeText);
        p.putParam("edulevel", resume.Education);
        p.putParam("livearea", resume.Area);
        p.putParam("birthday", resume.DateText);
        p.putParam("Tags", resume.Tags);
    }

    public void addResume(HRAddResume resume) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.requestType = 1;
        task.requestCode = 348;
        task.baseUrl += "Act348";
        task.putParam("name", resume.name);
        task.putParam("mobile", resume.mobile);
        task.putParam("workTime", resume.workTime);
        task.putParam("workstatus", resume.workstatus);
        task.putParam("sex", resume.sex);
        task.putParam("edulevel", resume.edulevel);
        task.putParam("livearea", resume.livearea);
        task.putParam("birthday", resume.birthday);
        task.putParam("jobjson", resume.getJobjson());
        task.putParam("workjson", resume.getWorkjson());
        task.putParam("edujson", resume.getEdujson());
        // The last work entry counts as the current job: with three entries, index 2 supplies
        // currentEnterprise and currentposition. An empty or missing list leaves both keys out.
        if (!CollectionUtil.isListEmpty(resume.workList)) {
            ResumeDetails_Result_WorkExperience workResult = resume.workList.get(resume.workList.size() - 1);
            task.putParam("currentEnterprise", workResult.EnterpriseName);
            task.putParam("currentposition", workResult.PositionName);
        }
        executor.execute(task);
    }

    public void submitEvaluate(RequestEvaluate evaluate) {
        // Built once, so later evaluations reuse the same task; nothing here clears keys that an
        // earlier call put on it.
        if (evaluateTask == null) {
            evaluateTask = new ApiRequest();
            evaluateTask.resultType = CommResBeanBoolean.class;
            evaluateTask.baseUrl += "Act332";
            evaluateTask.requestType = 1;
        }
        evaluateTask.putParam("matchpoint1", evaluate.matchpoint1);
        evaluateTask.putParam("Matchpoint2", evaluate.Matchpoint2);
        evaluateTask.putParam("Matchpoint3", evaluate.Matchpoint3);
        evaluateTask.putParam("Matchpoint4", evaluate.Matchpoint4);
        evaluateTask.putParam("Matchpoint5", evaluate.Matchpoint5);
        evaluateTask.putParam("remark", evaluate.remark);
        evaluateTask.putParam("positionno", evaluate.positionno);
        evaluateTask.putParam("recommendId", evaluate.recommendId);
        evaluateTask.putParam("personalno", evaluate.personalno);
        evaluateTask.putParam("functionCodes", evaluate.functionCodes);
        evaluateTask.putParam("businessCodes", evaluate.businessCodes);
        evaluateTask.putParam("workPlace", evaluate.workPlace);
        evaluateTask.putParam("salaryCode", evaluate.salaryCode);
        evaluateTask.putParam("traderule", evaluate.getTraderule());
        executor.execute(evaluateTask);
    }

    /**
     * Edits an existing resume through Act350. Unlike saveResumeInfo, it also sends personalno and
     * email, which identify the resume being changed.
     */
    public void updateResume(ResumeDetails_Result resume) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.requestType = 1;
        task.requestCode = 350;
        task.baseUrl += "Act350";
        task.putParam("name", resume.Name);
        task.putParam("personalno", resume.PersonalNo);
        task.putParam("mobile", resume.MPhone);
        task.putParam("workTime", resume.StartWorkTime);
        task.putParam("workstatus", resume.WorkStatus);
        task.putParam("sex", resume.Sex);
        task.putParam("edulevel", resume.Education);
        task.putParam("livearea", resume.Area);
        task.putParam("birthday", resume.Birthday);
        task.putParam("email", resume.email);
        task.putParam("jobjson", resume.getJobjson());
        task.putParam("workjson", resume.getWorkjson());
        task.putParam("edujson", resume.getEdujson());
        // As in addResume, the last work entry supplies the current enterprise and position, and
        // the keys are left out when there are no entries.
        if (!CollectionUtil.isListEmpty(resume.WorkExperiences)) {
            ResumeDetails_Result_WorkExperience workResult = resume.WorkExperiences.get(resume.WorkExperiences.size() - 1);
            task.putParam("currentEnterprise", workResult.EnterpriseName);
            task.putParam("currentposition", workResult.PositionName);
        }
        executor.execute(task);
    }

    public void payForResume(ResumeList_Result_Resumes resumes) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;

        // Made non-cancelable.
        task.cancelable = false;
        task.baseUrl += "Act326";
        task.putParam("personalno", resumes.PersonalNo);
        task.putParam("fuctioncode", resumes.RefereePositionCode);
        task.putParam("businesscode", resumes.TradeCode);
        task.putParam("workPlace", resumes.RefereeCityCode);
        // The cost is sent as a Long under serviceFee; the trade and city codes go out as
        // businesscode and workPlace.
        task.putParam("serviceFee", Long.valueOf(resumes.Cost));
        executor.execute(task);
    }

    public void requestResumeContact(ResumeList_Result_Resumes resume, RequestTask.RequestCallback listener) {
        // resumeContactTask is shared with submitResumeNote, so whichever of the two runs first
        // fixes the action name for both.
        if (resumeContactTask == null) {
            resumeContactTask = new ApiRequest();
            resumeContactTask.resultType = CommResBeanBoolean.class;
            resumeContactTask.cancelable = false;
            resumeContactTask.baseUrl += "Act327";
        }
        // The callback passed in replaces any earlier one on the cached task, and the resume rides
        // along as requestData.
        resumeContactTask.callback = listener;
        resumeContactTask.requestData = resume;
        resumeContactTask.putParam("personalno", resume.PersonalNo);
        executor.execute(resumeContactTask);
    }

    public void loadResumeDetailResult(String personalNo) {
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeDetailResult.class;
        task.baseUrl += "Act324";
        task.putParam("personalno", personalNo);
        executor.execute(task);
    }

    public void loadAuditedTalents(String userNo, int recommendCode, int index) {
        ApiRequest task = new ApiRequest();
        task.resultType = HRNewTalentEntrust.class;
        task.baseUrl += "Act933";
        task.showDialog = false;
        task.requestCode = 933;
        // lastTicks is a fixed start date, parsed from a Chinese-format string and converted by
        // DateUtil.millisToTicks.
        task.putParam("lastTicks", DateUtil.millisToTicks(DateUtil.parseChineseDate("2000年1月1日")));
        task.putParam("userNo", userNo);
        task.putParam("auditStatus", recommendCode);
        // As with the resume lists, paging keys are sent only for an index above 0, with 20 rows
        // per page.
        if (index > 0) {
            task.putParam("PageIndex", index);
            task.putParam("PageSize", 20);
        }
        executor.execute(task);
    }

    public void loadResumeListFiltered(String positionNo, int sort, String feedbackType, String startTime, int pageIndex, boolean showDialog) {
        // Converts sort to text, which is never null, so the sort key is always sent here: a sort
        // of 0 goes out as "0".
        String sortStr = String.valueOf(sort);
        loadResumeListByStartWork(positionNo, sortStr, feedbackType, startTime, pageIndex, showDialog);
    }

    public void submitTradeRule(String rId, String tradeRule) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        // The action name is lower-case here, as in a few other methods, unlike most of the
        // others.
        task.baseUrl += "act356";
        task.requestCode = 356;
        task.putParam("rId", rId);
        task.putParam("tradeRule", tradeRule);
        executor.execute(task);
    }

    /**
     * The userNo argument is sent under the key perUserNo.
     */
    public void submitResumeStatus(String userNo, String personalno, int status) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.baseUrl += "Act939";// 简历状态
        task.requestCode = 939;
        task.putParam("perUserNo", userNo);
        task.putParam("personalNo", personalno);
        task.putParam("status", status);
        executor.execute(task);
    }

    public void submitAccusation(String recommendId, String accusationType, String remark) {
        // Built once; the action name and result type are fixed on first use, and later calls
        // reuse this task.
        if (accusationTask == null) {
            accusationTask = new ApiRequest();
            accusationTask.resultType = CommResBeanBoolean.class;
            accusationTask.baseUrl += "act347";// 举报投诉
        }
        accusationTask.putParam("recommendId", recommendId);
        accusationTask.putParam("accusationType", accusationType);
        accusationTask.putParam("remark", remark);
        executor.execute(accusationTask);
    }

    public void loadResumeListByYearRange(String positionNo, String sort, String workstatus, String beginYear,
            String endYear, int pageIndex, boolean showDialog) {
        // resumeListTask is shared with loadResumeListByStartWork and loadResumeListByFilter.
        // showDialog is read only when the task is first created, so later calls cannot change it.
        if (resumeListTask == null) {
            resumeListTask = new ApiRequest();
            resumeListTask.resultType = ResumeList.class;
            resumeListTask.useCache = true;
            resumeListTask.baseUrl += "Act306";
            resumeListTask.showDialog = showDialog;
        }
        // Unlike loadResumeListByStartWork, this method does not reset params first, so keys put
        // by an earlier list request, such as startworkdt, are not removed here.
        resumeListTask.putParam("PositionID", positionNo);
        if (pageIndex > 0) {
            resumeListTask.putParam("PageIndex", pageIndex);
            resumeListTask.putParam("PageSize", 20);
        }
        // A null sort leaves the key out. The workstatus argument is sent as feedbacktype.
        if (sort != null) {
            resumeListTask.putParam("sort", sort);
        }

        resumeListTask.putParam("feedbacktype", workstatus);
        resumeListTask.putParam("beginyear", beginYear);
        resumeListTask.putParam("endyear", endYear);
        executor.execute(resumeListTask);
    }

    public void loadResumeListByStartWork(String positionNo, String sort, String workstatus, String startTime,
            int pageIndex, boolean showDialog) {
        if (resumeListTask == null) {
            resumeListTask = new ApiRequest();
            resumeListTask.resultType = ResumeList.class;
            resumeListTask.useCache = true;
            resumeListTask.baseUrl += "Act306";
            resumeListTask.showDialog = showDialog;
        }
        // Starts from a fresh parameter map, so keys from an earlier list request on the shared
        // task, such as beginyear, endyear or a filter map, are not sent again.
        resumeListTask.params = new HashMap<String, Object>();
        resumeListTask.putParam("PositionID", positionNo);
        if (pageIndex > 0) {
            resumeListTask.putParam("PageIndex", pageIndex);
            resumeListTask.putParam("PageSize", 20);
        }
        if (sort != null) {
            resumeListTask.putParam("sort", sort);
        }

        resumeListTask.putParam("feedbacktype", workstatus);
        resumeListTask.putParam("startworkdt", startTime);
        executor.execute(resumeListTask);
    }

    /**
     * Sends only the caller's map, not a copy of it: positionId, paging and sort all have to be in
     * it already.
     */
    public void loadResumeListByFilter(HashMap<String, Object> params) {
        if (resumeListTask == null) {
            resumeListTask = new ApiRequest();
            resumeListTask.resultType = ResumeList.class;
            resumeListTask.useCache = true;
            resumeListTask.baseUrl += "Act306";
            // Only applies when this method is the first to create the shared task.
            resumeListTask.showDialog = false;
        }
        resumeListTask.params = params;
        executor.execute(resumeListTask);
    }

    /**
     * Creates a new resume through Act348, the same action and request code as addResume, but
     * reads from a detail bean, so it sends no personalno or email.
     */
    public void saveResumeInfo(ResumeDetails_Result resume) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.requestType = 1;
        task.requestCode = 348;
        task.baseUrl += "Act348";
        task.putParam("name", resume.Name);
        task.putParam("mobile", resume.MPhone);
        task.putParam("workTime", resume.StartWorkTime);
        task.putParam("workstatus", resume.WorkStatus);
        task.putParam("sex", resume.Sex);
        task.putParam("edulevel", resume.Education);
        task.putParam("livearea", resume.Area);
        task.putParam("birthday", resume.Birthday);
        task.putParam("jobjson", resume.getJobjson());
        task.putParam("workjson", resume.getWorkjson());
        task.putParam("edujson", resume.getEdujson());
        // The last work entry becomes the current enterprise and position; the keys are left out
        // when the list is empty.
        if (!CollectionUtil.isListEmpty(resume.WorkExperiences)) {
            ResumeDetails_Result_WorkExperience workResult = resume.WorkExperiences.get(resume.WorkExperiences.size()
                    - 1);
            task.putParam("currentEnterprise", workResult.EnterpriseName);
            task.putParam("currentposition", workResult.PositionName);
        }
        executor.execute(task);
    }

    public void requestResumeBrief(ResumeList_Result_Resumes resume) {
        // Built once and refilled by fillResumeParams on each call, which writes the same twelve
        // keys every time.
        if (resumeBriefTask == null) {
            resumeBriefTask = new ApiRequest();
            resumeBriefTask.resultType = CommResBeanBoolean.class;

            resumeBriefTask.cancelable = false;
            resumeBriefTask.baseUrl += "act312";
            resumeBriefTask.requestType = 1;
        }
        fillResumeParams(resumeBriefTask, resume);
        executor.execute(resumeBriefTask);
    }

    public void submitEmail(String email) {
        // emailTask is shared with importResumes. Whichever method runs first sets the URL and
        // result type: Act340 with a boolean result here, or Act341 with ResumeSource there.
        if (emailTask == null) {
            emailTask = new ApiRequest();
            emailTask.resultType = CommResBeanBoolean.class;
            emailTask.baseUrl += "Act340";
        }
        emailTask.putParam("email", email);
        executor.execute(emailTask);
    }

    public void loadAuditedTalentsPaged(String userNo, int recommendCode, int index) {
        ApiRequest task = new ApiRequest();
        task.resultType = HRNewTalentEntrust.class;
        task.baseUrl += "Act933";
        task.showDialog = false;
        task.requestCode = 933;
        // Same query as loadAuditedTalents, but it always asks for page 1 and uses index as the
        // page size, so an index of 40 fetches the first 40 entries in one call.
        task.putParam("lastTicks", DateUtil.millisToTicks(DateUtil.parseChineseDate("2000年1月1日")));
        task.putParam("userNo", userNo);
        task.putParam("auditStatus", recommendCode);
        task.putParam("PageIndex", 1);
        task.putParam("PageSize", index);
        executor.execute(task);
    }

    /**
     * userNo is sent as perUserNo, matching submitResumeStatus.
     */
    public void submitResumeForUser(String userNo, String personalNo) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.baseUrl += "act943";
        task.requestCode = 943;
        task.putParam("perUserNo", userNo);
        task.putParam("personalNo", personalNo);
        executor.execute(task);
    }

    public void importResumes(String userCode, String password, String from) {
        // Shares emailTask with submitEmail, so its URL and result type come from whichever of the
        // two first created it.
        if (emailTask == null) {
            emailTask = new ApiRequest();
            emailTask.resultType = ResumeSource.class;
            emailTask.baseUrl += "Act341";
        }
        // The login name and password are sent as request parameters together with the import
        // source.
        emailTask.putParam("loginName", userCode);
        emailTask.putParam("loginPwd", password);
        emailTask.putParam("importSource", from);
        executor.execute(emailTask);
    }

    /**
     * The recommendId argument is sent as reputationType. lastTicks is fixed at 0 and the two
     * flags at "0" and "1", and paging is always sent, with no check on pageIndex.
     */
    public void loadEvaluations(String personalno, String recommendId, int pageIndex) {
        ApiRequest task = new ApiRequest();
        task.resultType = Evaluate2.class;
        task.baseUrl += "Act339";
        task.showDialog = false;
        task.putParam("personalno", personalno);
        task.putParam("reputationType", recommendId);
        task.putParam("lastTicks", 0);
        task.putParam("isRecruiter", "0");
        task.putParam("isBigger", "1");
        task.putParam("PageIndex", pageIndex);
        task.putParam("PageSize", 20);
        executor.execute(task);
    }

    public void requestResumeInterview(ResumeList_Result_Resumes resume) {
        // Mirrors requestResumeBrief with its own cached task and the act313 action, filled by the
        // same fillResumeParams mapping.
        if (resumeInterviewTask == null) {
            resumeInterviewTask = new ApiRequest();
            resumeInterviewTask.resultType = CommResBeanBoolean.class;

            resumeInterviewTask.cancelable = false;
            resumeInterviewTask.baseUrl += "act313";
            resumeInterviewTask.requestType = 1;
        }
        fillResumeParams(resumeInterviewTask, resume);
        executor.execute(resumeInterviewTask);
    }

    public void submitResumeNote(String personalno) {
        // Shares resumeContactTask with requestResumeContact. If that method ran first, this call
        // reuses its Act327 task and keeps the callback and requestData it set.
        if (resumeContactTask == null) {
            resumeContactTask = new ApiRequest();
            resumeContactTask.resultType = CommResBeanBoolean.class;

            resumeContactTask.cancelable = false;
            resumeContactTask.baseUrl += "Act358";
            resumeContactTask.requestCode = 358;
        }
        resumeContactTask.putParam("personalno", personalno);
        executor.execute(resumeContactTask);
    }

    public void submitResumeFeedback(String recommendId, String feedbackType) {
        // Built once with request code 301, so callers can tell its result apart from the other
        // boolean replies.
        if (resumeFeedbackTask == null) {
            resumeFeedbackTask = new ApiRequest();
            resumeFeedbackTask.resultType = CommResBeanBoolean.class;

            resumeFeedbackTask.cancelable = false;
            resumeFeedbackTask.baseUrl += "Act301";
            resumeFeedbackTask.requestCode = 301;
        }
        resumeFeedbackTask.putParam("recommendid", recommendId);
        resumeFeedbackTask.putParam("feedbacktype", feedbackType);
        executor.execute(resumeFeedbackTask);
    }

    /**
     * Creates a fresh non-cancelable task on each call, so nothing is carried over between
     * removals.
     */
    public void requestResumeRemoval(String personalno) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.cancelable = false;
        task.baseUrl += "Act359";
        task.requestCode = 359;
        task.putParam("personalno", personalno);
        executor.execute(task);
    }

    public void submitResumeFeedbackType(String rId, String feedbackType) {
        // Separate from resumeFeedbackTask: this one sends rId to Act357, while
        // submitResumeFeedback sends recommendid to Act301.
        if (feedbackTask == null) {
            feedbackTask = new ApiRequest();
            feedbackTask.resultType = CommResBeanBoolean.class;

            feedbackTask.cancelable = false;
            feedbackTask.baseUrl += "Act357";// 变更简历反馈类型
            feedbackTask.requestCode = 357;
        }
        feedbackTask.putParam("rId", rId);
        feedbackTask.putParam("feedbacktype", feedbackType);
        executor.execute(feedbackTask);
    }

    /**
     * The key is spelled recommendID with a capital ID here, unlike the lower-case recommendid
     * used in submitResumeFeedback.
     */
    public void loadFriendResumeDetails(String recommendId) {
        ApiRequest task = new ApiRequest();
        task.resultType = FriendsResumeDetails.class;
        task.baseUrl += "Act331";
        task.putParam("recommendID", recommendId);
        executor.execute(task);
    }

    public void loadResumeDetails(String personalNo) {
        // 简历详情
        ApiRequest task = new ApiRequest();
        // ResumeDetails is the full detail view; loadResumeDetailResult asks Act324 for a
        // ResumeDetailResult instead.
        task.resultType = ResumeDetails.class;
        task.baseUrl += "Act351";
        task.putParam("personalno", personalNo);
        executor.execute(task);
    }

    public void submitResumeBlock(String personalNo) {
        ApiRequest task = new ApiRequest();
        task.resultType = CommResBeanBoolean.class;
        task.baseUrl += "act613";

        task.requestCode = 613;
        // showNoNetToast is turned off for this call only.
        task.showNoNetToast = false;
        task.putParam("personalNo", personalNo);
        executor.execute(task);
    }

    public void requestResumeOperation(String personalno) {
        // Built once and reused; the argument is sent under the key resumeNo rather than
        // personalno.
        if (resumeOperationTask == null) {
            resumeOperationTask = new ApiRequest();
            resumeOperationTask.resultType = CommResBeanBoolean.class;

            resumeOperationTask.baseUrl += "Act342";
        }
        resumeOperationTask.putParam("resumeNo", personalno);
        executor.execute(resumeOperationTask);
    }
}
