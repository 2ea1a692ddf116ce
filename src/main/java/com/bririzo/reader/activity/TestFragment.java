/*
 * Shows the current book's stored test records as an 11-row-per-page list with arrow paging.
 * Buttons start a new test of a given type, open the ear test or wrong questions, or show the
 * points offer wall. The layout is inflated once and kept in rootView. initViews sizes and hides
 * buttons from the app config and opens both services, and onResume reruns it before attaching
 * listener classes that use these package-visible fields. Data reaches TestActivity through fields
 * on the SysData application object, and the page index is restored from CacheService and saved
 * back in onPause.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.ad.OffersSwitch;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.AppSettings;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.database.QuizService;
import com.bririzo.helper.database.TestService;

import java.util.List;

public final class TestFragment extends Fragment implements View.OnClickListener {
    private Button newButton;
    private Button newTrueButton;
    private Button newSoundButton;
    private Button newSoundMatchButton;
    private Button earButton;
    private Button wrongQuestionsButton;
    private Button getPointsButton;
    private Button regenButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView pagesText;
    private ListView listView;
    /**
     * Rows of the page now shown; item clicks index into it by list position, so it is replaced
     * together with the adapter in refreshList.
     */
    List<AppSettings> tests;
    TestService recordDao;
    /**
     * Zero-based page index; the arrow listeners move it by one and clamp it at the ends.
     */
    int currentPage = 0;
    /**
     * Holds 1000 only until initViews counts the rows; it becomes 0 when the book has no records.
     */
    int totalPages = 1000;
    /**
     * Set by startNewTest from QuizService.countQuizType and then passed to createTest.
     */
    int maxId;
    QuizService quizDao;
    View rootView;
    SysData sysData;
    private View summaryView;
    private TestItemAdapter adapter;
    private boolean adLoaded = false;

    static TestFragment newInstance() {
        return new TestFragment();
    }

    /**
     * Adds one to the shared reward counter on every call. A banner is requested when no banner
     * has been requested here yet and SysData allows ads, or whenever AdHelper reports no banner
     * shown. Because of the second case, a request can repeat even after adLoaded is set.
     */
    final void loadSummaryAd() {
        SysData.rewardCount += 1;
        if ((!adLoaded && SysData.canShowAd()) || !AdHelper.isBannerShown()) {
            adLoaded = true;
            AdHelper.showBannerAd(this.getActivity(), (RelativeLayout)rootView.findViewById(R.id.test_summary_adcontainer2));
        }
    }

    /**
     * Rebinds every view reference and both services from the current config, and onResume runs it
     * each time. sysData must be assigned first because every later step reads config through it.
     */
    private void initViews() {
        int buttonWidth = 0;
        sysData = (SysData)getActivity().getApplication();
        summaryView = rootView.findViewById(R.id.test_summary);
        newButton = (Button)rootView.findViewById(R.id.test_summary_new);
        newTrueButton = (Button)rootView.findViewById(R.id.test_summary_new_true);
        newSoundButton = (Button)rootView.findViewById(R.id.test_summary_new_sound);
        newSoundMatchButton = (Button)rootView.findViewById(R.id.test_summary_new_sound_match);
        earButton = (Button) rootView.findViewById(R.id.test_summary_ear);
        wrongQuestionsButton = (Button)rootView.findViewById(R.id.test_summary_wrong_questions);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 显示按钮的个数
        int buttonCount = 0;
        if (sysData.dataMonitor.getConfig().getNewTestFlag() == 1) {
            buttonCount += 1;
        }
        if (sysData.dataMonitor.getConfig().getTrueFalseFlag() == 1) {
            buttonCount += 1;
        }
        // The sound flag enables two buttons, the sound test and the ear test, so it adds 2 to the
        // count.
        if (sysData.dataMonitor.getConfig().getSoundFlag() == 1) {
            buttonCount += 1;
            buttonCount += 1;
        }
        // Splits the screen evenly among visible buttons. For example, 1080 px with the new-test
        // and sound flags set gives 3 buttons of 360 px. With no flags set the width stays 0, but
        // every sized button is then hidden.
        if (buttonCount > 0) {
            buttonWidth = screenWidth / buttonCount;
        }
        Log.d("TestSummaryFragment", "screenWidth is:" + screenWidth + ";buttonWidth is:" + buttonWidth);
        if (sysData.dataMonitor.getConfig().getNewTestFlag() == 1) {
            newButton.getLayoutParams().width = buttonWidth;
        } else {
            newButton.setVisibility(View.GONE);
        }
        if (sysData.dataMonitor.getConfig().getTrueFalseFlag() == 1) {
            newTrueButton.getLayoutParams().width = buttonWidth;
        } else {
            newTrueButton.setVisibility(View.GONE);
        }
        if (sysData.dataMonitor.getConfig().getSoundFlag() == 1) {
            newSoundButton.getLayoutParams().width = buttonWidth;
        } else {
            newSoundButton.setVisibility(View.GONE);
        }
        if (sysData.dataMonitor.getConfig().getSoundFlag() == 1) {
            earButton.getLayoutParams().width = buttonWidth;
        } else {
            earButton.setVisibility(View.GONE);
        }
        // The sound-match button is hidden whatever the config says, so it never takes part in the
        // width split.
        newSoundMatchButton.setVisibility(View.GONE);
        getPointsButton = (Button)rootView.findViewById(R.id.test_summary_get_points);
        regenButton = (Button)rootView.findViewById(R.id.test_summary_regen_question);
        regenButton.setVisibility(View.GONE);
        leftArrow = (ImageView)rootView.findViewById(R.id.test_summary_left);
        rightArrow = (ImageView)rootView.findViewById(R.id.test_summary_right);
        pagesText = (TextView)rootView.findViewById(R.id.test_summary_pages);
        listView = (ListView)rootView.findViewById(R.id.test_summary_list);
        recordDao = new TestService(sysData.dataMonitor.getConfig().getTablePrefix());
        quizDao = new QuizService(sysData.dataMonitor.getConfig().getTablePrefix());
        // Restores the last page viewed for this book and user, the value onPause stores.
        currentPage = CacheService.getTestSummaryReadPage(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId());
        int size = recordDao.countRows(sysData.dataMonitor.getUserDb());
        // Ceiling division into pages of 11: 0 rows gives 0 pages, 11 rows give 1, and 12 rows
        // give 2.
        totalPages = (size + 11 - 1) / 11;
        Log.d("TestSummaryFragment", "totalPageNum is: " + totalPages);
        if (sysData.dataMonitor.getConfig().getPointsFlag() == 1) {
            // 显示用户剩余积分
            getPointsButton.setText(getString(R.string.test_get_points) + "(" + (SysData.getPendingCount() + AdHelper.getPoints(this.rootView.getContext())) + ")");
        }
        updateSummaryViews();
        // The offer wall is set up only under the same three conditions that make getPointsButton
        // visible in updateSummaryViews.
        if (sysData.dataMonitor.getConfig().getPointsFlag() == 1 &&  SysData.shouldShowAd() && OffersSwitch.isOffersEnabled()) {
            AdHelper.initWall(this.rootView.getContext());
        }
    }

    /**
     * The points button is visible only when points are enabled in config, SysData allows ads and
     * offers are switched on; otherwise it is removed from layout.
     */
    private void updateSummaryViews() {
        if (sysData.dataMonitor.getConfig().getPointsFlag() == 1 &&  SysData.shouldShowAd() && OffersSwitch.isOffersEnabled()) {
            getPointsButton.setVisibility(View.VISIBLE);
        } else {
            getPointsButton.setVisibility(View.GONE);
        }
        if (summaryView == null || listView == null) {
            return;
        }
        summaryView.setBackgroundColor(SysData.getBackgroundColor());
        listView.setBackgroundColor(SysData.getBackgroundColor());
        refreshList();
    }

    /**
     * Labels the page 1-based, so index 2 of 5 reads "3/5", and leaves the label empty when there
     * are no pages. It then queries that page, builds a fresh adapter, scrolls to the top and
     * reattaches the item listener, which reads the new tests list.
     */
    final void refreshList() {
        if (totalPages == 0) {
            pagesText.setText("");
        } else {
            pagesText.setText((currentPage + 1) + "/" + totalPages);
        }
        tests = recordDao.queryPage(sysData.dataMonitor.getUserDb(), currentPage);
        adapter = new TestItemAdapter(rootView.getContext(), tests);
        listView.setAdapter(adapter);
        listView.scrollTo(0, 0);
        listView.setOnItemClickListener(new TestSummaryItemClickListener(this));
    }

    /**
     * Shared by the four new-test listeners, which differ only in the testType they pass (2, 3, 4
     * or 5). With points enabled it shows a toast when the pending count is already zero, yet it
     * still goes on to deduct a point and save the new count for this book and user. It then
     * counts existing quiz entries of that type into maxId and creates a test record from it. That
     * record is handed to TestActivity through sysData.config with ads enabled.
     */
    static void startNewTest(TestFragment summary, int testType) {
        summary.loadSummaryAd();
        if (summary.sysData.dataMonitor.getConfig().getPointsFlag() == 1 && SysData.getPendingCount() == 0) {
            Toast.makeText(summary.rootView.getContext(), summary.getString(R.string.test_point_zero), Toast.LENGTH_SHORT).show();
        }
        if (summary.sysData.dataMonitor.getConfig().getPointsFlag() == 1) {
            SysData.decrementPendingCount();
            AdHelper.subPoints(summary.rootView.getContext());
            CacheService.setUserPoints(summary.sysData.dataMonitor.getUserDb(), summary.sysData.dataMonitor.getUserId(), SysData.getPendingCount());
        }
        Intent intent = new Intent(summary.rootView.getContext(), TestActivity.class);
        summary.maxId = summary.quizDao.countQuizType(summary.sysData.dataMonitor.getContentDatabase(), summary.sysData.dataMonitor.getUserDb(), testType, summary.sysData.dataMonitor.getUserId());
        Log.d("TestSummaryFragment", "maxId is:" + summary.maxId);
        // Both shared fields are written before startActivity, so they hold this test's values
        // when TestActivity starts.
        summary.sysData.adEnabled = true;
        summary.sysData.config = summary.recordDao.createTest(summary.sysData.dataMonitor.getUserDb(), summary.maxId, testType);
        summary.startActivity(intent);
    }

    /**
     * Launches TestActivity with config null and ads off. These values are the only thing that
     * sets this launch apart from startNewTest and item clicks, which pass a record and enable
     * ads.
     */
    static void openWrongQuestions(TestFragment summary) {
        Intent intent = new Intent(summary.rootView.getContext(), TestActivity.class);
        summary.sysData.adEnabled = false;
        summary.sysData.config = null;
        summary.startActivity(intent);
    }

    /**
     * Inflates and initialises the layout only on the first call. Later calls reuse rootView,
     * first detaching it from any old parent so it can be returned for the new container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TestSummaryFragment", "onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.reader_test_summary, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("TestSummaryFragment", "onAttach");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TestSummaryFragment", "onCreate");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TestSummaryFragment", "onActivityCreated");
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("TestSummaryFragment", "onStart");
    }

    /**
     * Rebinds on every resume: initViews recreates the services and rereads config and the saved
     * page, and updateSummaryViews reloads the list. Listeners are attached after that, so they go
     * onto the button fields initViews has just set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("TestSummaryFragment", "onResume");
        initViews();
        updateSummaryViews();
        newButton.setOnClickListener(new TestSummaryNewListener(this));
        newTrueButton.setOnClickListener(new TestSummaryNewTrueListener(this));
        newSoundButton.setOnClickListener(new TestSummaryNewSoundListener(this));
        newSoundMatchButton.setOnClickListener(new TestSummaryNewSoundMatchListener(this));
        earButton.setOnClickListener(new TestSummaryEarListener(this));
        getPointsButton.setOnClickListener(new TestSummaryPointsListener(this));
        wrongQuestionsButton.setOnClickListener(new TestSummaryWrongQuestionsListener(this));
        leftArrow.setOnClickListener(new TestSummaryPrevPageListener(this));
        rightArrow.setOnClickListener(new TestSummaryNextPageListener(this));
    }

    /**
     * Saves currentPage for this book and user so initViews can restore it when the fragment
     * resumes or is built again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Log.d("TestSummaryFragment", "onPause");
        CacheService.setTestSummaryReadPage(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), currentPage);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("TestSummaryFragment", "onStop");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("TestSummaryFragment", "onDestroyView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("TestSummaryFragment", "onDestroy");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.d("TestSummaryFragment", "onDetach");
    }
}
