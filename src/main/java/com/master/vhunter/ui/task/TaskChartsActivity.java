/*
 * Shows statistics for one task: three totals, a pie chart splitting authenticated people into
 * joined and not joined, and a horizontally scrolling column chart of monthly counts. On start,
 * the task and department lists come from app-wide caches on VhunterApp, or are requested through
 * TaskApi. Every reply lands in onSuccess, which routes it by result type. Choosing a task or
 * department in the shared popup requests the task info again. A successful reply records departNo
 * and selectedTask and redraws both charts through showTaskInfo. The clickedView field, set on
 * every tap, decides which list the popup shows and whether a list reply opens the popup.
 */
package com.master.vhunter.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.Depart;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.ui.task.bean.MyTaskList;
import com.master.vhunter.ui.task.bean.MyTaskListResultList;
import com.master.vhunter.ui.task.bean.TaskInfo;
import com.master.vhunter.ui.task.bean.TaskInfoResult;
import com.master.vhunter.ui.task.bean.TaskMonthListItem;
import com.master.vhunter.view.MyPopuWindow;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class TaskChartsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String entId;
    private int colorGreen;
    private int colorBlue;
    private int colorRed;
    private int colorWhite;
    private int colorTextMain;
    private int colorBlueText;
    private int colorYellow;
    private int colorGray;
    private View layoutTop;
    private View layoutLabel;
    /**
     * The two selector rows; onClick, onItemClick and onSuccess compare clickedView against them
     * by identity.
     */
    View departView;
    View relayView;
    private TextView alertText;
    private TextView emptyText;
    TextView departText;
    TextView relayText;
    private TaskApi taskDataManager;
    private TextView authenCountText;
    private TextView hitCountText;
    private TextView recommendCountText;
    PullToRefreshHorizontalScrollView scrollView;
    LinearLayout.LayoutParams chartLayoutParams;
    private PieChartView pieChart;
    MyPopuWindow popupWindow;
    /**
     * Department choices; once loaded through onSuccess, entry 0 is the synthetic "all
     * departments" item with DepartNo 0.
     */
    private List<DepartResult> departList = null;
    /**
     * Task names wrapped as DepartResult so the department popup adapter can show them; positions
     * match taskList one to one.
     */
    private List<DepartResult> taskShowList = null;
    private List<MyTaskListResultList> taskList = null;
    /**
     * Department of the last successful task-info reply, set only in onSuccess; 0 matches the "all
     * departments" entry, so the first load covers every department.
     */
    private int departNo = 0;
    /**
     * Task of the last successful task-info reply, taken from the request's requestData; stays
     * null until one succeeds.
     */
    MyTaskListResultList selectedTask;
    TaskInfoResult taskInfoResult;
    private LinearLayout chartContainer;
    private String taskId;
    /**
     * Last selector tapped, or null before any tap, which onSuccess treats as a load started from
     * initData.
     */
    View clickedView;

    /**
     * 初始化颜色
     */
    private void initColors() {
        colorYellow = getResources().getColor(R.color.chartsYellow);
        colorGreen = getResources().getColor(R.color.chartsGreen);
        colorBlue = getResources().getColor(R.color.chartsBlue);
        colorRed = getResources().getColor(R.color.chartsRed);
        colorTextMain = getResources().getColor(R.color.textMain);
        colorBlueText = getResources().getColor(R.color.blue_text_set);
        colorGray = getResources().getColor(R.color.chartsGray);
        colorWhite = getResources().getColor(R.color.white);
    }

    /**
     * 设置饼图的数据
     *
     * @param AccountCount     已认证人员个数
     * @param JoinCount        已参与人数
     * @param withoutJoinCount 未参与人数
     */
    private void setupPieChart(int AccountCount, int JoinCount, int withoutJoinCount) {
        // Pie shape: with AccountCount 10, JoinCount 7 and 3 not joined, the red slice is 3, the
        // yellow slice is 7, and the centre reads "3人".
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue val1, val2;
        int value1, value2, color1, color2;
        boolean isChartNull = AccountCount < 1;
        // 没有已认证人员时显示灰色的占位饼图
        if (isChartNull) {
            // Value 100 against 0 draws a full grey ring, so an empty task still shows a chart;
            // the centre then reads "0人".
            color1 = color2 = colorGray;
            value1 = 100;
            value2 = 0;
        } else {
            color1 = colorYellow;
            color2 = colorRed;
            value1 = JoinCount;
            value2 = withoutJoinCount;
        }
        // The not-joined slice is added first, ahead of the joined slice.
        val2 = new SliceValue(value2, color2);
        values.add(val2);
        val1 = new SliceValue(value1, color1);
        values.add(val1);

        PieChartData pieData = new PieChartData(values);
        pieData.setHasLabels(true);
        // Slice labels appear only when a slice is selected, and are drawn outside the ring.
        pieData.setHasLabelsOnlyForSelected(true);
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);

        pieData.setCenterText2Color(colorTextMain);
        pieData.setCenterText2FontSize(getResources().getDimensionPixelOffset(R.dimen.pie_chart_text2_size));
        String label2 = "未参与人员";
        pieData.setCenterText2(label2);

        pieData.setCenterText1Color(colorRed);
        // The centre number shrinks as it grows: 12345 takes the small_2 size, 1500 the small_1
        // size, and 999 or less the normal size.
        if (value2 > 9999) {
            pieData.setCenterText1FontSize(getResources().getDimensionPixelOffset(R.dimen.pie_chart_text1_size_small_2));
        } else if (value2 > 999) {
            pieData.setCenterText1FontSize(getResources().getDimensionPixelOffset(R.dimen.pie_chart_text1_size_small_1));
        } else {
            pieData.setCenterText1FontSize(getResources().getDimensionPixelOffset(R.dimen.pie_chart_text1_size));
        }
        pieData.setCenterText1(value2 + "人");
        // The chart library has two centre texts; these two lines have no place in it.
        String label1 = "已认证人员" + AccountCount + "人";
        pieData.setSlicesSpacing(0);

        // Rotation is turned off so the slices stay where they are drawn.
        pieChart.setChartRotationEnabled(false);
        pieChart.setPieChartData(pieData);
    }

    /**
     * 更新整个报表信息
     */
    private void showTaskInfo(TaskInfoResult result) {
        authenCountText.setText(String.valueOf(result.AuthenCount));
        hitCountText.setText(String.valueOf(result.HitCount));
        recommendCountText.setText(String.valueOf(result.RecommendCount));

        setupPieChart(result.AccountCount, result.JoinCount, result.getNotJoinCount());
        setupColumnChart(result);
    }

    /**
     * 显示部门或任务列表，列表为空时先请求数据
     */
    private void showDepartList(List<DepartResult> departs) {
        // With no cached list, this only starts a request; onSuccess opens the popup when the
        // reply arrives, because clickedView still names the tapped selector.
        if (CollectionUtil.isListEmpty(departs)) {
            if (clickedView == departView) {
                taskDataManager.getDepartList(entId);
            } else if (clickedView == relayView) {
                taskDataManager.getMyTaskList();
            }
        } else {
            showDepartPopup(departs);
        }
    }

    /**
     * 柱状图的布局参数，高度按屏幕可见高度计算
     */
    private LinearLayout.LayoutParams getChartLayoutParams() {
        // Computed once and reused for every column chart; setupColumnChart overwrites only the
        // width on each call.
        if (chartLayoutParams == null) {
            chartLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Half the space left below the title and the top block, less the alert line: visible
            // height 1800, title 150, top 600 and alert 50 give (1800-150-600)/2-50 = 475 px.
            chartLayoutParams.height = (ScreenUtil.getVisibleHeight(this) - ViewUtil.measureHeight(mLayoutTitle)
                    - ViewUtil.measureHeight(layoutTop)) / 2 - ViewUtil.measureHeight(alertText);
        }
        return chartLayoutParams;
    }

    /**
     * 设置每月各个任务的数据
     */
    void setupColumnChart(TaskInfoResult result) {
        // Each redraw builds a fresh ColumnChartView, so the old chart is removed first.
        chartContainer.removeAllViews();
        List<TaskMonthListItem> mShowMonthList;
        // With no monthly data, only the empty-state text shows and no chart is added.
        if (CollectionUtil.isListEmpty(result.MonthList)) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyText.setVisibility(View.GONE);
        }
        ColumnChartView chart = new ColumnChartView(this);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setValueSelectionEnabled(false);
        chart.setInteractive(false);
        // Three months fill the width left of the label column: 1080 px minus a 120 px label is
        // 960, and showCountMonth 6 gives a 1920 px chart that scrolls horizontally.
        int width = (ScreenUtil.getScreenWidth(this) - ViewUtil.measureWidth(layoutLabel));
        int _width = width * result.showCountMonth / 3;
        getChartLayoutParams().width = _width;
        Logger.debug("wx", "_LayoutParams.height=" + chartLayoutParams.height);
        Logger.debug("wx", "_LayoutParams.width=" + chartLayoutParams.width);
        chart.setLayoutParams(getChartLayoutParams());
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chartContainer.addView(chart);

        List<Column> columns = new ArrayList<Column>();//多个柱
        List<AxisValue> axisValues = new ArrayList<AxisValue>();//x轴坐标

        // 如果 MonthList 的数量小于 showCountMonth，需要在前面补齐
        int Count = result.MonthList.size();
        // Short histories are padded at the front with zero months: 2 months with showCountMonth 6
        // gain 4 empty items at index 0, so the real months stay rightmost. This mutates
        // result.MonthList itself.
        if (Count < result.showCountMonth) {
            Logger.debug("wx", "补数据============");
            int differenceInt = result.showCountMonth - Count;
            for (int i = 0; i < differenceInt; i++) {
                TaskMonthListItem taskMonthList = new TaskMonthListItem();
                taskMonthList.HitCount = 0;
                taskMonthList.AuthenCount = 0;
                taskMonthList.RecommendCount = 0;
                result.MonthList.add(0,taskMonthList);
            }
            Count = result.MonthList.size();
            mShowMonthList = result.MonthList;
            // With fewer months than the window, there is nothing older to pull in, so pulling
            // from the start is disabled.
            result.isShowPull=false;
            scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Shows the newest showCountMonth entries: 10 months and a window of 6 give indexes 4
            // to 9. subList is a view backed by MonthList.
            mShowMonthList = result.MonthList.subList(Count - result.showCountMonth, Count);
        }
        Logger.debug("chart", "result.MonthList.size()=11111111=" + Count);
        Logger.debug("chart", "result.showCountMonth=" + result.showCountMonth);
        Logger.debug("chart", "result.MonthList.size()=22222222=" + result.MonthList.size());
        Logger.debug("chart", "mShowMonthList=========333333333=" + mShowMonthList.size());

        // Highest of the three counts across the shown months, used to decide the chart's top
        // bound.
        float maxY = 0;
        TaskMonthListItem taskMonthList;//mShowMonthList 等于当前图左右滑动的数据
        for (int i = 0; i < mShowMonthList.size(); i++) {
            taskMonthList = mShowMonthList.get(i);
            Logger.debug("chart", "SubcolumnValue=i=" + i);
            Logger.info("chart", "ReportMonth==" + taskMonthList.ReportMonth);

            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            //每个柱需要设置个属性
            values.add(new SubcolumnValue(taskMonthList.AuthenCount, colorYellow));
            values.add(new SubcolumnValue(taskMonthList.HitCount, colorGreen));
            values.add(new SubcolumnValue(taskMonthList.RecommendCount, colorBlue));
            // Column i and its axis label share the same x index, so labels line up with columns.
            axisValues.add(new AxisValue(i).setLabel(taskMonthList.getShowMonth()));
            //设置每个柱对象
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);

            if (maxY < taskMonthList.AuthenCount)
                maxY = taskMonthList.AuthenCount;
            if (maxY < taskMonthList.HitCount)
                maxY = taskMonthList.HitCount;
            if (maxY < taskMonthList.RecommendCount)
                maxY = taskMonthList.RecommendCount;
        }
        //获得每个柱数据，并设置图坐标
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(axisValues).setTextColor(colorWhite).setHasLines(true).setAutoGenerated(false));
        // No Y axis is drawn; the values appear as column labels.
        data.setAxisYLeft(null);
        chart.setColumnChartData(data);
        // When every count is under 100, the top is raised to 100, so a month with 5 does not fill
        // the whole height.
        if (maxY < 100) {
            { lecho.lib.hellocharts.model.Viewport vp = new lecho.lib.hellocharts.model.Viewport(chart.getMaximumViewport()); vp.top = 100; chart.setMaximumViewport(vp); chart.setCurrentViewport(vp); }
        }
    }

    /**
     * 显示部门或者项目名称弹框
     */
    private void showDepartPopup(List<DepartResult> departs) {
        // Flips the tapped selector's arrow to point up while the popup is open; the dismiss
        // listener set in getPopup handles closing.
        if (clickedView == departView) {
            departText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_up, 0);
        } else if (clickedView == relayView) {
            relayText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_up, 0);
        }
        getPopup(departs).getmPopupWindow().showAsDropDown(clickedView, 0, 0);
    }

    /**
     * 找到当前选中的任务
     */
    private MyTaskListResultList findSelectedTask() {
        // The TaskId extra is matched against PosterId; with no extra the first task is used, and
        // an unmatched id returns null. Callers pass a non-empty taskList.
        taskId = getIntent().getStringExtra("TaskId");
        if (!TextUtils.isEmpty(taskId)) {
            for (MyTaskListResultList task : taskList) {
                if (task.PosterId.equals(taskId)) {
                    return task;
                }
            }
            return null;
        } else {
            return taskList.get(0);
        }
    }

    private MyPopuWindow getPopup(List<DepartResult> departs) {
        // One popup serves both selectors. It is built on the first call; later calls swap the
        // adapter's list and refresh it.
        if (popupWindow == null) {
            popupWindow = new MyPopuWindow(this);
            popupWindow.initPopuWindowDepart(departs);
            LinearLayout.LayoutParams _LayoutParams = (LinearLayout.LayoutParams) popupWindow.getLvDepart().getLayoutParams();
            // The list takes half the screen width.
            _LayoutParams.width = ScreenUtil.getScreenWidth(this) / 2;
            popupWindow.getLvDepart().setLayoutParams(_LayoutParams);
            popupWindow.getmPopupWindow().setOnDismissListener(new ChartsDismissListener(this));
            popupWindow.getLvDepart().setOnItemClickListener(this);
        } else {
            popupWindow.getmDepartAdapter().setDeparts(departs);
            popupWindow.getmDepartAdapter().notifyDataSetChanged();
        }
        return popupWindow;
    }

    private void loadSelectedTask() {
        MyTaskListResultList task = findSelectedTask();
        // When no task matches the TaskId extra, nothing is requested and the charts stay empty.
        if (task != null) {
            relayText.setText(task.TaskName);
            taskDataManager.getTaskInfo(task, departNo);
        }
    }

    @Override
    public void initData() {
        super.initData();
        taskDataManager = new TaskApi(this);
        // App-wide caches, so a reopened screen can skip the list requests.
        departList = VhunterApp.getApp(this).mDepartResult;
        taskShowList = VhunterApp.getApp(this).mMyTaskListShow;
        taskList = VhunterApp.getApp(this).mMyTaskList;
        entId = getIntent().getStringExtra("EntId");
        // With no cached tasks, the task list is requested first; its reply in onSuccess calls
        // loadSelectedTask because clickedView is not relayView.
        if (CollectionUtil.isListEmpty(taskList)) {
            taskDataManager.getMyTaskList();
        } else {
            loadSelectedTask();
        }
        // Departments are fetched up front, so the department popup can open without waiting.
        if (CollectionUtil.isListEmpty(departList)) {
            taskDataManager.getDepartList(entId);
        }
    }

    @Override
    public void initView() {
        super.initView();
        layoutLabel = findViewById(R.id.layoutLabel);
        layoutTop = findViewById(R.id.layoutTop);
        findViewById(R.id.layoutRecommendCount).setOnClickListener(this);
        relayView = findViewById(R.id.layoutRelay);
        relayView.setOnClickListener(this);
        departView = findViewById(R.id.layoutDepart);
        departView.setOnClickListener(this);
        alertText = (TextView) findViewById(R.id.tvAlert);
        emptyText = (TextView) findViewById(R.id.tvIsNull);
        relayText = (TextView) findViewById(R.id.tvRelay);
        departText = (TextView) findViewById(R.id.tvDepart);
        authenCountText = (TextView) findViewById(R.id.tvAuthenCount);
        hitCountText = (TextView) findViewById(R.id.tvHitCount);
        recommendCountText = (TextView) findViewById(R.id.tvRecommendCount);
        scrollView = (PullToRefreshHorizontalScrollView) findViewById(R.id.pullScrollView);
        scrollView.getRefreshableView().setHorizontalScrollBarEnabled(false);
        scrollView.setOnRefreshListener(new ChartsRefreshListener(this));
        chartContainer = (LinearLayout) findViewById(R.id.layoutColumnChartView);
        pieChart = (PieChartView) findViewById(R.id.chartPie);
        pieChart.setZoomEnabled(false);
        pieChart.setOnValueTouchListener(new ChartsValueClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Recorded before the switch so showDepartList, onItemClick and later replies know which
        // selector is active.
        clickedView = v;
        switch (v.getId()) {
            case R.id.layoutRelay:
                // getPopup is used here only to test visibility; the list to show is supplied
                // afterwards through showDepartPopup.
                if (!getPopup(null).getmPopupWindow().isShowing()) {
                    showDepartList(taskShowList);
                }
                break;
            case R.id.layoutDepart:
                if (!getPopup(null).getmPopupWindow().isShowing()) {
                    showDepartList(departList);
                }
                break;
            case R.id.layoutRecommendCount://总共推荐的人数
                // Opens the recommended-resume list on its first tab.
                Intent intent = new Intent();
                intent.setClass(this, RecResumeFragmentActivity.class);
                intent.putExtra("resume_list_state", 4);
                intent.putExtra("resume_tab_state", 1);
                intent.putExtra("resume_tab", 0);//初始tab
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_chart_column);
        // Views and colours are prepared before initData, whose requests end in showTaskInfo and
        // the chart setup, which use both.
        initView();
        initColors();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes whichever list the popup was last filled with, chosen by
        // clickedView.
        if (clickedView == departView) {
            DepartResult department = departList.get(position);
            int selectedDepartNo = department.DepartNo;
            departText.setText(department.DepartName);
            // Comparing with departNo skips a request when the same department is picked again.
            if (selectedDepartNo != departNo) {
                taskDataManager.getTaskInfo(selectedTask, selectedDepartNo);
            }
        } else if(clickedView ==relayView){
            MyTaskListResultList task = taskList.get(position);
            relayText.setText(task.TaskName);
            Logger.debug("wx", "onItemClick()=PosterId=" + task.PosterId);
            // A request is sent only for a task other than the last one loaded; the current
            // departNo is kept.
            if (selectedTask == null) {
                taskDataManager.getTaskInfo(task, departNo);
            } else if (!selectedTask.PosterId.equals(task.PosterId)) {
                taskDataManager.getTaskInfo(task, departNo);
            }
        }
        // Closing the popup fires the dismiss listener set in getPopup.
        popupWindow.getmPopupWindow().dismiss();
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        if (result instanceof MyTaskList) {
            MyTaskList myTaskList = (MyTaskList) result;
            // An empty task list leaves caches and views unchanged and opens no popup.
            if (!CollectionUtil.isListEmpty(myTaskList.Result.List)) {
                VhunterApp.getApp(this).mMyTaskList = myTaskList.Result.List;
                // Builds name-only entries in the same order as the tasks, so popup position n
                // maps to taskList entry n.
                List<DepartResult> list = new ArrayList<DepartResult>();
                DepartResult departResult;
                for (MyTaskListResultList tempTask : myTaskList.Result.List) {
                    departResult = new DepartResult();
                    departResult.DepartName = tempTask.TaskName;
                    list.add(departResult);
                }
                taskList = myTaskList.Result.List;
                taskShowList = list;
                VhunterApp.getApp(this).mMyTaskListShow = list;
                // Unless the task selector was tapped, the request came from initData; otherwise
                // the user tapped the task selector and is waiting for the popup.
                if (clickedView != relayView) {
                    loadSelectedTask();
                } else {
                    showDepartPopup(taskShowList);
                }
            }
        } else if (result instanceof TaskInfo) {
            TaskInfo taskInfo = (TaskInfo) result;
            TaskInfoResult taskInfoResult = ((TaskInfo) result).Result;
            this.taskInfoResult = taskInfoResult;
            // departNo and selectedTask change only on success, so a failed request leaves the
            // previous selection in place.
            if(taskInfo.isCodeSuccess()) {
                // The department number is read back from the request's own parameters.
                departNo = Integer.valueOf(params.getParam("departNo").toString());
                selectedTask = (MyTaskListResultList) params.requestData;
                showTaskInfo(taskInfoResult);
            }
        } else if (result instanceof Depart) {
            Depart depart = (Depart) result;
            if (!CollectionUtil.isListEmpty(depart.Result)) {
                // Prepends the "all departments" choice with DepartNo 0, the value departNo starts
                // at, before caching the list app-wide.
                DepartResult DepartResult = new DepartResult();
                DepartResult.DepartNo = 0;
                DepartResult.DepartCode = "0";
                DepartResult.DepartName = "全部部门";
                depart.Result.add(0, DepartResult);
                departList = depart.Result;
                VhunterApp.getApp(this).mDepartResult = depart.Result;
                // A popup opens only when the user was waiting on the department selector; the
                // prefetch from initData just fills the cache.
                if (clickedView == departView) {
                    showDepartPopup(departList);
                }
            }
        }
    }
}
