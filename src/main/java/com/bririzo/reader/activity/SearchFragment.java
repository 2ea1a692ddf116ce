/*
 * Searches questions by the typed text and shows the matches 11 per page, with previous and next
 * buttons and a page label. The match count comes from a per-user cache or is counted once and
 * stored. That count sets the page count, which bounds pageIndex before the page is fetched. onResume()
 * wires every click handler and calls refreshResults. Each tap bumps SysData.feedCount and may
 * request a banner ad, and tapping a result opens DetailActivity with its question id.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.config.Question;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.database.QuestionService;
import com.bririzo.helper.database.QuestionTableService;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class SearchFragment extends Fragment
{

    private View prevButton;
    private View nextButton;
    private SysData sysData;
    
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Starts on page 0, with no pages known and no banner requested by this fragment.
     */
    public SearchFragment() {
        pageIndex = 0;
        pageCount = 0;
        adShown = false;
    }

    /**
     * Rebuilds the adapter on every call and scrolls to the top; an empty query clears the results
     * and the label, leaving an adapter over a null list.
     */
    final void refreshResults()
    {
        String query = String.valueOf(searchInput.getText());
        if(query.length() == 0) {
            results = null;
            pageText.setText("");
        }
        else {
            QuestionService questionService = searchDataSource;
            SQLiteDatabase readDb = sysData.dataMonitor.getContentDatabase();
            String userId = sysData.dataMonitor.getUserId();
            SQLiteDatabase writeDb = sysData.dataMonitor.getUserDb();
            // the number of matches is cached per user and query
            CacheEntry cacheEntry = CacheService.getCache(writeDb, (new StringBuilder()).append(userId).append(query).append("SEARCH_NUM").toString());
            int count = 0;
            // On a cache miss the count is computed from the readable database and stored under
            // the same key, so later calls for this user and query skip the count; the cached
            // value is never recounted here.
            if(cacheEntry == null)
            {
                count = questionService.countMatches(readDb, query);
                CacheService.putCache(writeDb, (new StringBuilder()).append(userId).append(query).append("SEARCH_NUM").toString(), String.valueOf(count));
            } else
            {
                // The value is trimmed before parsing; a non-numeric value throws
                // NumberFormatException.
                count = Integer.parseInt(cacheEntry.value.trim());
            }
            // Ceiling division by the page size 11: 23 matches give (23 + 10) / 11 = 3 pages, and
            // 0 matches give 0 pages.
            pageCount = (count + 11 - 1) / 11;
            // The order of the two clamps matters: with 0 pages the first sets pageIndex to -1 and
            // the second lifts it back to 0, so an empty result still queries page 0.
            if(pageIndex >= pageCount)
                pageIndex = pageCount - 1;
            if(pageIndex < 0)
                pageIndex = 0;
            // The label is 1-based, so pageIndex 2 of 3 shows "3/3".
            if(count > 0)
                pageText.setText((new StringBuilder()).append(pageIndex + 1).append("/").append(pageCount).toString());
            else
                pageText.setText("");
            // Only the page at pageIndex is fetched; the count alone sets the page bounds.
            results = searchDataSource.searchQuestions(sysData.dataMonitor.getContentDatabase(), query, pageIndex);
        }
        TitleItemAdapter adapter = new TitleItemAdapter(rootView.getContext(), results);
        resultList.setAdapter(adapter);
        resultList.scrollTo(0, 0);
    }

    /**
     * Inflates the layout once and keeps rootView; on later calls the kept view is detached from
     * its old parent before it is returned, because a view can have only one parent.
     */
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        Log.d("SearchFragment", "onCreateView");
        if(rootView != null)
        {
            ViewGroup viewgroup1 = (ViewGroup)rootView.getParent();
            if(viewgroup1 != null)
                viewgroup1.removeView(rootView);
        } else
        {
            // With attachToRoot false, the view is returned rather than added to viewgroup here.
            rootView = layoutinflater.inflate(R.layout.reader_search, viewgroup, false);
            searchView = rootView.findViewById(R.id.search);
            searchButton = rootView.findViewById(R.id.search_search);
            prevButton = rootView.findViewById(R.id.search_left);
            nextButton = rootView.findViewById(R.id.search_right);
            pageText = (TextView)rootView.findViewById(R.id.search_pages);
            searchInput = (EditText)rootView.findViewById(R.id.search_input);
            resultList = (ListView)rootView.findViewById(R.id.search_list);
            zoneLayout = (RelativeLayout)rootView.findViewById(R.id.search_zone);
        }
        return rootView;
    }

    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Log.d("SearchFragment", "onAttach");
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Log.d("SearchFragment", "onCreate");
        // sysData and searchDataSource set here are used by refreshResults, so this must run
        // before any search.
        Activity activity = getActivity();
        sysData = (SysData)activity.getApplication();
        searchDataSource = new QuestionTableService(sysData.dataMonitor.getConfig().getTablePrefix(), sysData.dataMonitor.getScope());
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Log.d("SearchFragment", "onActivityCreated");
    }

    public final void onStart()
    {
        super.onStart();
        Log.d("SearchFragment", "onStart");
    }

    public final void onResume()
    {
        super.onResume();
        Log.d("SearchFragment", "onResume");
        Log.d("SearchFragment", "customerSetView");
        // When isResumed() holds and the views exist, theme colors are applied and results refreshed; the
        // refreshResults after this block runs either way, so this path refreshes twice.
        if(isResumed() && searchView != null && resultList != null && zoneLayout != null)
        {
            searchView.setBackgroundColor(SysData.getBackgroundColor());
            resultList.setBackgroundColor(SysData.getBackgroundColor());
            zoneLayout.setBackgroundColor(SysData.getBackgroundColor());
            refreshResults();
        }
        refreshResults();
        // New listeners are set on every call and replace the earlier ones.
        resultList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
            {
                SysData.feedCount++;
                // This evaluates as (!adShown && canShowAd()) || !isBannerShown(), so a banner is
                // requested whenever none is shown, even after adShown is set.
                if(!adShown && SysData.canShowAd() || !AdHelper.isBannerShown())
                {
                    adShown = true;
                    AdHelper.showBannerAd(getActivity(), (RelativeLayout)rootView.findViewById(R.id.search_adcontainer2));
                }
                Intent intent = new Intent(rootView.getContext(), com.bririzo.reader.activity.DetailActivity.class);
                // Position indexes the results list that built the current adapter.
                intent.putExtra("id", ((Question)results.get(position)).id);
                startActivity(intent);
            }

        });
        searchButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                // A new search starts on its first page. The button is disabled through the search
                // and keyboard hide and enabled again afterwards, all on the click thread.
                searchButton.setEnabled(false);
                pageIndex = 0;
                refreshResults();
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                searchButton.setEnabled(true);
                SysData.feedCount++;
                if(!adShown && SysData.canShowAd() || !AdHelper.isBannerShown())
                {
                    adShown = true;
                    AdHelper.showBannerAd(getActivity(), (RelativeLayout)rootView.findViewById(R.id.search_adcontainer2));
                }
            }

        });
        prevButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                pageIndex--;
                SysData.feedCount++;
                if(!adShown && SysData.canShowAd() || !AdHelper.isBannerShown())
                {
                    adShown = true;
                    AdHelper.showBannerAd(getActivity(), (RelativeLayout)rootView.findViewById(R.id.search_adcontainer2));
                }
                // Going below page 0 resets the index to 0 without a refresh; otherwise the new
                // page is loaded.
                if(pageIndex < 0)
                    pageIndex = 0;
                else
                    refreshResults();
            }

        });
        nextButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                pageIndex++;
                SysData.feedCount++;
                if(!adShown && SysData.canShowAd() || !AdHelper.isBannerShown())
                {
                    adShown = true;
                    AdHelper.showBannerAd(getActivity(), (RelativeLayout)rootView.findViewById(R.id.search_adcontainer2));
                }
                // Going past the last page clamps without a refresh: with 3 pages, index 2 becomes
                // 3 and then 2 again. With 0 pages it becomes -1, which refreshResults later
                // raises to 0.
                if(pageIndex >= pageCount)
                    pageIndex = pageCount - 1;
                else
                    refreshResults();
            }

        });
    }

    public final void onPause()
    {
        super.onPause();
        Log.d("SearchFragment", "onPause");
    }

    public final void onStop()
    {
        super.onStop();
        Log.d("SearchFragment", "onStop");
    }

    public final void onDestroyView()
    {
        super.onDestroyView();
        Log.d("SearchFragment", "onDestroyView");
    }

    public final void onDestroy()
    {
        super.onDestroy();
        Log.d("SearchFragment", "onDestroy");
    }

    public final void onDetach()
    {
        super.onDetach();
        Log.d("SearchFragment", "onDetach");
    }

    /**
     * Rows of the current page, or null when the query is empty.
     */
    List<Question> results;
    EditText searchInput;
    View rootView;
    private View searchView;
    View searchButton;
    private RelativeLayout zoneLayout;
    private QuestionService searchDataSource;
    private ListView resultList;
    private TextView pageText;
    /**
     * Zero-based page shown, kept within 0..pageCount-1 by refreshResults, and 0 when there are no
     * pages.
     */
    int pageIndex;
    /**
     * Number of pages derived from the match count, at 11 per page.
     */
    int pageCount;
    /**
     * Set once this fragment has requested a banner.
     */
    boolean adShown;

}
