/*
 * Runs a paged reader screen. The host passes its views to bindViews and calls one of the
 * init/load methods, which set sysData, the helpers, the saved pageIndex and totalPages;
 * setListeners and loadCurrentPage read sysData, so one of those must run first. loadCurrentPage
 * does most of the work. For single-question types it fetches currentEntity, builds a full text
 * and a question-only text, and updates the page label, the text view and the sound button; for
 * list types it fills the ListView instead. PrevPageClickListener, AutoPlayToggleListener and
 * PlayClickListener call back into it. Each save method writes pageIndex under the key its
 * matching load method reads.
 */
package com.bririzo.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.Append;
import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.config.FavoriteTableName;
import com.bririzo.helper.config.Question;
import com.bririzo.helper.ad.OffersSwitch;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.util.HtmlUtil;
import com.bririzo.helper.database.AppendService;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.database.FavoriteTable;
import com.bririzo.helper.database.QuestionService;
import com.bririzo.helper.database.QuestionTableService;
import com.bririzo.helper.media.SoundPlayer;
import com.bririzo.helper.util.TextUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteDatabase;

public final class ReaderController {
	
	/**
	 * Rows shown when pageType is 7; updatePageNumbers shows a label only when this list is
	 * non-empty.
	 */
	List<Question> contentList;
	/**
	 * Append rows shown when pageType is 3 or 5; also used by updatePageNumbers to decide whether
	 * to show a label.
	 */
	List<Append> detailList;

	Activity activity;
	
	/**
	 * Optional; when null, sound plays and applyDisplaySettings runs without checking fragment
	 * visibility or resume state.
	 */
	private Fragment fragment;
	
	// selects what the reader shows and where its data comes from
	int pageType = 0;
	ScrollView scrollView;
	
	private RelativeLayout adContainer;
	/**
	 * Set once the first banner request is made, so the first-time branch of onPageTurned fires at
	 * most once per controller.
	 */
	private boolean adShown;
	private View container;
	private TextView totalText;
	
	private ListView listView;
	
	private ImageView prevButton;
	
	EditText pageInput;
	
	/**
	 * Full rendering (question, answer, analysis, extras); lockedSpanned holds the question-only
	 * rendering that updateContentText shows while locked.
	 */
	private Spanned contentSpanned;
	private Spanned lockedSpanned;

	private Button jumpButton;
	
	private ImageView favoriteButton;
	
	ImageView autoPlayButton;
	
	private ImageView playButton;
	
	private ImageView adImage;
	
	private ImageView toggleButton;
	ImageView lockImage;
	
	/**
	 * Extra data matched to currentEntity's title; null when appends are switched off in config or
	 * there is no entity.
	 */
	private Append appendEntity;
	Question currentEntity;
	private FavoriteTableName currentFavorite;
	private QuestionTableService contentHelper;
	FavoriteTable recordHelper;
	private AppendService appendHelper;
	
	private ImageView nextButton;
	private TextView pageNumText;
	private TextView contentText;
	View controlPanel;
	
	SysData sysData;
	
	/**
	 * Zero-based; loadCurrentPage clamps it into [0, totalPages - 1] for single-question types,
	 * and it becomes 0 when totalPages is 0.
	 */
	int pageIndex;
	/**
	 * For list types this is a count of 11-row pages, not of rows.
	 */
	int totalPages;
	/**
	 * Filled from the intent only by initFromIntent, and used by type 4 lookups and the per-label
	 * saved position.
	 */
	private String label;
	private int level;
	
	// drawable currently shown on the lock image
	int lockIconRes;
	// drawable currently shown on the auto play button
	int autoIconRes;

	@SuppressLint("HandlerLeak")
	Handler handler = new AutoPlayHandler(this);

	/**
	 * Holds only the scheduler created by the latest startAutoPage call; AutoPlayToggleListener
	 * shuts down that one.
	 */
	ScheduledExecutorService autoPageExecutor;
	
	long autoStartTime;

	/**
	 * Called with an explicit controller, like startAutoPage. It counts the turn before range
	 * checking, so a click on the last page still reaches onPageTurned. Example with totalPages 5:
	 * index 4 becomes 5, is clamped back to 4, and nothing reloads. With totalPages 0: index
	 * becomes 0, then -1, then 0.
	 */
	static void nextPage(ReaderController controller) {
		controller.pageIndex++;
		controller.onPageTurned();
		if (controller.pageIndex >= controller.totalPages) {
			controller.pageIndex = controller.totalPages - 1;
			if (controller.pageIndex < 0) {
				controller.pageIndex = 0;
			}
		} else {
			controller.loadCurrentPage();
		}
	}
	
	private void updatePageNumbers() {
		if (pageNumText != null) {
			String str = "";
			String totalPagesStr = "";
			// Types 0 and 4 split the number and the total between two views; other types write
			// "n/total" into pageNumText and leave totalText empty. Example: pageIndex 2 with
			// totalPages 10 gives "3/10".
			switch (pageType) {
			case 0:
			case 4:
				if (currentEntity != null) {
					str = "" + (pageIndex + 1);
					totalPagesStr = totalPages + "";
				}
				break;
			case 1:
			case 2:
				str = currentEntity == null ? "" : (pageIndex + 1) + "/" + totalPages;
				break;
			case 3:
			case 5:
				if (detailList != null && detailList.size() != 0) {
					str = (pageIndex + 1) + "/" + totalPages;
				}
				break;
			case 7:
				if (contentList != null && contentList.size() != 0) {
					str = (pageIndex + 1) + "/" + totalPages;
				}
			}
			
			if (pageNumText != null) {
				pageNumText.setText(str);
			}
			
			if (totalText != null) {
				totalText.setText(totalPagesStr);
			}
		}
	}

	final void updateContentText() {
		if (contentText != null) {
			int localEdition = sysData.dataMonitor.getConfig().getLocalEdition();
			// The question-only text is shown only in the local edition and while the lock icon is
			// not the open one; updateLockIcon sets that icon on every load.
			if (localEdition == 1 && lockIconRes != R.drawable.open) {
				contentText.setText(lockedSpanned);
			} else {
				contentText.setText(contentSpanned);
			}
		}
	}

	private boolean canPlaySound() {
		int isSoundSupport = sysData.dataMonitor.getConfig().getSoundSupport();
		if (isSoundSupport == 0) {
			Log.d("ReaderHelper", "this does not support sound.");
			return false;
		}
		
		// The file name comes from the lowercased, trimmed title; playSound derives the same path
		// so both refer to one file.
		if (currentEntity != null && !currentEntity.title.equals("")) {
			String soundWord = currentEntity.title.toLowerCase(Locale.CHINA).trim();
			String soundPath = sysData.dataMonitor.getSoundPath(soundWord);
			File sound = new File(soundPath);
			// An empty file counts as missing, so the play button stays hidden for zero-length
			// downloads.
			if (!sound.exists() || sound.length() == 0) {
				Log.d("ReaderHelper", "sound file does not exists, path: " + soundPath);
				return false;
			} else {
				return true;
			}
		} else {
			Log.d("ReaderHelper", "currentContentEntity is null");
			return false;
		}
	}
	
	final void playSound() {
		if (canPlaySound()) {
			String soundWord = currentEntity.title.toLowerCase(Locale.CHINA).trim();
			String soundPath = sysData.dataMonitor.getSoundPath(soundWord);
			// With no fragment the sound always plays; a hidden fragment stops sound started by
			// auto-play or soundMode from reaching the user.
			if (fragment == null || fragment.isVisible()) {
				SoundPlayer.play(soundPath);
			} else {
				Log.d("ReaderHelper", "fragment is not visible, don't need play.");
			}
		}
	}
	
	/**
	 * Used by the init methods whose pages are entered through pageInput, so the field takes focus
	 * when tapped.
	 */
	private void enableFocus() {
		if (pageInput != null) {
			pageInput.setFocusable(true);
			pageInput.setFocusableInTouchMode(true);
		}
	}

	static void startAutoPage(ReaderController controller) {
		controller.autoStartTime = System.currentTimeMillis();
		// A new single-thread scheduler is made on every start; the first tick comes after 1
		// second, then one every 2 seconds.
		controller.autoPageExecutor = Executors.newScheduledThreadPool(1);
		controller.autoPageExecutor.scheduleAtFixedRate(new AutoPageTask(controller), 1, 2, TimeUnit.SECONDS);
	}

	private void updateLockIcon() {
		if (lockImage != null) {
			// Test mode 1 starts each page locked; any other value starts it open.
			if (SysData.getTestMode() == 1) {
				lockIconRes = R.drawable.lock;
			} else {
				lockIconRes = R.drawable.open;
			}
			lockImage.setImageResource(lockIconRes);
		}
	}

	/**
	 * Must run before loadCurrentPage or setListeners: it sets sysData and builds the table
	 * helpers from the configured table prefix and scope.
	 */
	private void initHelpers() {
		this.sysData = ((SysData)this.activity.getApplication());
		this.contentHelper = new QuestionTableService(this.sysData.dataMonitor.getConfig().getTablePrefix(), this.sysData.dataMonitor.getScope());
		this.recordHelper = new FavoriteTable();
		this.appendHelper = new AppendService(this.sysData.dataMonitor.getConfig().getTablePrefix());
	}
	
	public final void showAd() {
		AdHelper.showBannerAd(activity, adContainer);
	}
	
	/**
	 * Stores the views only and reads no data; any view may be null, and each later use checks for
	 * null except playButton in loadCurrentPage.
	 */
	public final void bindViews(int type, Fragment fragment, Activity activity, View container,
			RelativeLayout adContainer, ScrollView scroller, TextView pageText, TextView totalText,
			TextView contentText, ImageView lockImg, ImageView prevBtn, ImageView toggleBtn,
			View panel, EditText pageInput, Button jumpBtn, ImageView nextBtn, ImageView favoriteBtn, 
			ImageView playBtn, ImageView adImg, ListView listView, ImageView autoPlayBtn) {
		this.pageType = type;
		this.fragment = fragment;
		this.activity = activity;
		this.container = container;
		this.adContainer = adContainer;
		this.scrollView = scroller;
		this.pageNumText = pageText;
		this.totalText = totalText;
		this.contentText = contentText;
		this.lockImage = lockImg;
		this.prevButton = prevBtn;
		this.toggleButton = toggleBtn;
		this.controlPanel = panel;
		this.pageInput = pageInput;
		this.jumpButton = jumpBtn;
		this.nextButton = nextBtn;
		this.favoriteButton = favoriteBtn;
		this.playButton = playBtn;
		this.adImage = adImg;
		if (contentText != null) {
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		this.listView = listView;

        // Binding a screen with a control panel counts as one page turn, which may request the
        // first banner.
        if (this.controlPanel != null) {
            this.onPageTurned();

            // hide control panel by default
            this.controlPanel.setVisibility(View.GONE);
        }

		this.autoPlayButton = autoPlayBtn;
	}
	
	/**
	 * Bumps the static view counters kept in SysData on every turn. A banner is requested either
	 * on the first eligible turn (when SysData.canShowAd allows it) or on any turn where no banner
	 * is currently shown.
	 */
	public final void onPageTurned() {
		SysData.videoCount++;
		
		SysData.splashCount++;
		// first time to show ad.
		boolean showAd = !this.adShown && SysData.canShowAd();
		showAd = showAd || !AdHelper.isBannerShown();
		if (showAd) {
			this.adShown = true;
			
			AdHelper.showBannerAd(this.activity, this.adContainer);
		}
	}
	
	public final void applyDisplaySettings() {
		Log.d("ReaderHelper", "-----customerSetView---type is:" + this.pageType);
		// Skipped while a fragment exists but is not resumed, so nothing here touches views of a
		// paused page.
		if (this.fragment == null || this.fragment.isResumed()) {
			if (this.lockImage != null) {
				int localEdition = this.sysData.dataMonitor.getConfig().getLocalEdition();
				if (localEdition == 1) {
					this.lockImage.setVisibility(View.VISIBLE);
					updateLockIcon();
				} else {
					this.lockImage.setVisibility(View.GONE);
				}
			}
			if (this.adImage != null) {
				if (SysData.shouldShowAd() && OffersSwitch.isOffersEnabled()) {
					this.adImage.setVisibility(View.VISIBLE);
				} else {
					this.adImage.setVisibility(View.GONE);
				}
			}
			
			if (this.contentText != null) {
				this.contentText.setTextColor(SysData.getTextColor());
				this.contentText.setTextSize(SysData.getFontSize());
			}
			
			if (this.listView != null) {
				this.listView.setBackgroundColor(SysData.getBackgroundColor());
			}
			
			// Loading runs between the text styling and the background colors; the new page gets
			// the current font size and color.
			this.loadCurrentPage();
			
			if (this.scrollView != null) {
				this.scrollView.setBackgroundColor(SysData.getBackgroundColor());
			}
			
			if (this.container != null) {
				this.container.setBackgroundColor(SysData.getBackgroundColor());
			}
		}
	}

	public final void loadCurrentPage() {
		switch (this.pageType) {
		case 0:
		case 1:
		case 2:
		case 4:
			// Each new page opens scrolled to the top.
			if (this.scrollView != null) {
				this.scrollView.scrollTo(0, 0);
			}
			
			updateLockIcon();

			// Clamp from the top first, then from the bottom, so totalPages 0 ends at 0, not -1.
			// Example: pageIndex 7 with totalPages 5 becomes 4.
			if (this.pageIndex >= totalPages) {
				this.pageIndex = totalPages - 1;
			}
			if (this.pageIndex < 0) {
				this.pageIndex = 0;
			}
			if (sysData == null) {
				Log.d("ReaderHelper", "sysData is null");
			} else {
				switch (this.pageType) {
				case 0:
					// Type 0 reads the question at this position; type 2 ignores pageIndex and
					// loads the intent's "id" extra, defaulting to 1.
					this.currentEntity = this.contentHelper.getQuestion(sysData.dataMonitor.getContentDatabase(), this.pageIndex);
					break;
				case 2:
					int id = this.activity.getIntent().getIntExtra("id", 1);
					Log.d("ReaderHelper", "detail id is:" + id);
					this.currentEntity = this.contentHelper.getQuestionById(sysData.dataMonitor.getContentDatabase(), id);
					break;
				case 1:
					SQLiteDatabase database = sysData.dataMonitor.getUserDb();
					String key = sysData.dataMonitor.getUserId();
					FavoriteTableName favorite;
					if (database == null) {
						favorite = null;
					} else {
						// pageIndex is used as the LIMIT offset, so the favorite at that position
						// in this user's rows is read; the user id is bound as a parameter.
						String sql = "select * from " + FavoriteTableName.tableName + " where key = ? limit "
								+ this.pageIndex + ",1";
						Log.d("FavoriteService", sql);
						Cursor cursor = database.rawQuery(sql, new String[]{key});
						if (cursor.moveToNext()) {
							favorite = new FavoriteTableName();
							favorite.id = cursor.getInt(cursor.getColumnIndex("id"));
							favorite.key = FavoriteTable.readColumnText(cursor, "key");
							favorite.resId = cursor.getInt(cursor.getColumnIndex("resid"));
						} else {
							favorite = null;
						}
						cursor.close();
					}
					this.currentFavorite = favorite;

					// A favorite row only holds resId; the question itself comes from the content
					// database.
					if (this.currentFavorite != null) {
						this.currentEntity = this.contentHelper.getQuestionById(sysData.dataMonitor.getContentDatabase(), this.currentFavorite.resId);
					} else {
						this.currentEntity = null;
					}
					break;
				case 4:
					this.currentEntity = this.contentHelper.getQuestionByLabel(sysData.dataMonitor.getContentDatabase(), this.pageIndex, label, level);
					break;
				}
				
				// appendEntity is cleared when there is no match, so a page without appends never
				// shows the previous page's extra.
				if (sysData.dataMonitor.getConfig().getAppendFlag() == 0
						|| this.appendHelper == null || this.currentEntity == null) {
					Log.d("ReaderHelper", "do not have append data.");
					this.appendEntity = null;
				} else {
					Log.d("ReaderHelper", "set append entity.");
					this.appendEntity = this.appendHelper.findAppend(this.sysData, this.currentEntity.title);
				}
			}
			
			if (this.currentEntity == null) {
				// With no entity, the locked and full texts are the same, so the lock makes no
				// difference; favorites show a help string instead of a blank page.
				switch (this.pageType) {
				case 0:
				case 2:
				case 4:
					this.contentSpanned = new SpannedString("");
					break;
				case 1:
					this.contentSpanned = new SpannedString(activity.getString(
							R.string.add_favorite_help));
					break;
				}

                this.lockedSpanned = contentSpanned;
			} else {
                String appendStr = "";
                // Append mode 1 adds a labeled block built from the append's value; other modes
                // add nothing.
                if (SysData.getAppendMode() == 1) {
                    appendStr = appendEntity == null ? ""
                            : AppendService.appendLabeledBreak(appendEntity.value, "<font color='#225a1f'><big>中英例句：</big></font><br />");
                }

                // process content
                String content = QuestionTableService.formatQuestion(currentEntity);
                // The locked text is the question alone, with no answer or analysis.
                this.lockedSpanned = HtmlUtil.renderHtml(content, sysData.dataMonitor.getResourcePath(), activity);

                // process answer and analysis
                int answerPosition = sysData.dataMonitor.getConfig().getAnswerPosition();
                String answer;
                // With an empty answer, the content fields and the explanation stand in for the
                // answer block; otherwise only the answer and the explanation are shown, each
                // under its own heading.
                if (TextUtil.nullToEmpty(currentEntity.answer).equals("")) {
                    answer = QuestionService.appendBreak(currentEntity.content)
                            + QuestionService.appendBreak("" + currentEntity.content2)
                            + QuestionService.appendBreak(currentEntity.answer)
                            + QuestionService.appendLabeledBreak(currentEntity.explanation, "<big>解析：</big><br />");
                } else {
                    answer = QuestionService.appendLabeledBreak(currentEntity.answer, "<big>答案：</big><br />")
                            + QuestionService.appendLabeledBreak(currentEntity.explanation, "<big>解析：</big><br />");
                }
                // answerPosition 0 puts the question before the answer block; any other value puts
                // the answer first.
                String analysis = answerPosition == 0 ? QuestionService.formatQuestion(currentEntity) + answer
                        : answer + QuestionService.formatQuestion(currentEntity);

                String img = "";
                // Media extras come from append types 2 and 3, looked up by label3 and label4, and
                // are added only when the media flag is non-zero.
                if (sysData.dataMonitor.getConfig().getMediaFlag() != 0) {
                    String imgHtml = appendHelper.getAppendHtml(sysData, 2, currentEntity.label3);
                    String audioHtml = appendHelper.getAppendHtml(sysData, 3, currentEntity.label4);
                    StringBuffer bfImg = new StringBuffer();
                    bfImg.append(imgHtml);
                    bfImg.append(audioHtml);
                    img = bfImg.toString();
                }
				this.contentSpanned = HtmlUtil.renderHtml(analysis + appendStr + img, this.sysData.dataMonitor.getResourcePath(), this.activity);
			}
			updatePageNumbers();
			updateContentText();
			
			// set play visibility
			if (canPlaySound()) {
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.GONE);
			}
			
			// Sound mode 1 plays each page as it loads, including every auto-play tick that
			// reloads the page.
			if (SysData.getSoundMode() == 1) {
				playSound();
			}
			
			break;
		case 3:
		case 5:
			if (listView != null) {
				// Type 5 lists appends of type 3 and type 3 lists type 2; pageIndex selects the
				// page of rows.
				int appendType = pageType == 5 ? 3 : 2;
				detailList = appendHelper.listAppends(sysData, pageIndex, appendType);
				
	        	// A new adapter is made on each load, so the list shows only the rows for this
	        	// page.
	        	LabelAdapter ad = new LabelAdapter(activity, detailList);
	        	listView.setAdapter(ad);
	        	listView.scrollTo(0, 0);

				updatePageNumbers();
			}
			break;
		case 7:
			if (listView != null) {
				// Type 7 lists the questions for page pageIndex.
				contentList = contentHelper.listQuestions(sysData.dataMonitor.getContentDatabase(), pageIndex);
				TitleItemAdapter ad = new TitleItemAdapter(activity, contentList);
				listView.setAdapter(ad);
				listView.scrollTo(0, 0);

				updatePageNumbers();
			}
			break;
		}
	}

	public final void initFromStart() {
		this.initHelpers();
		// Restores the general reading position; savePosition writes to the same key.
		this.pageIndex = CacheService.getCurrentReadPage(sysData.dataMonitor.getUserDb(), 
				sysData.dataMonitor.getUserId());
		this.totalPages = this.contentHelper.getTotalCount(sysData.dataMonitor.getContentDatabase(), 
				sysData.dataMonitor.getUserId(),
				sysData.dataMonitor.getUserDb());
		enableFocus();
	}

	public final void loadLabel1Pages() {
		int total = 0;
		this.initHelpers();
		this.pageIndex = CacheService.getCurrentLabel1Page(sysData.dataMonitor.getUserDb(), 
				sysData.dataMonitor.getUserId());

		QuestionService service = this.contentHelper;
		SQLiteDatabase database = sysData.dataMonitor.getContentDatabase();
		String key = sysData.dataMonitor.getUserId();
		SQLiteDatabase userDatabase = sysData.dataMonitor.getUserDb();
		// the label count is cached in the user database
		CacheEntry entry = CacheService.getCache(userDatabase, key + "TOTAL_LABEL1_NUM");
		if (entry == null) {
			if (database != null) {
				String sql = "select count(*) num from (select label1 from " + service.getTableName() + " group by label1) t";
				Log.d("BaseContentService", sql);
				Cursor cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					total = cursor.getInt(cursor.getColumnIndex("num"));
				}
				cursor.close();
			}
			CacheService.putCache(userDatabase, key + "TOTAL_LABEL1_NUM", String.valueOf(total));
		} else {
			// Values are cached as text, so trim and parse; a non-numeric entry throws
			// NumberFormatException.
			total = Integer.parseInt(entry.value.trim());
		}
		// Rounds up to pages of 11 rows: (total + 10) / 11. Examples: 23 labels give 3 pages, 22
		// give 2, and 0 give 0.
		total += 11;
		this.totalPages = (total - 1) / 11;
	}

	public final void loadLabel2Pages() {
		int total = 0;
		this.initHelpers();
		this.pageIndex = CacheService.getCurrentLabel2Page(sysData.dataMonitor.getUserDb(), 
				sysData.dataMonitor.getUserId());

		QuestionService service = this.contentHelper;
		SQLiteDatabase database = sysData.dataMonitor.getContentDatabase();
		String key = sysData.dataMonitor.getUserId();
		SQLiteDatabase userDatabase = sysData.dataMonitor.getUserDb();
		// Same scheme as loadLabel1Pages, using label2 groups and their own cache key, so the two
		// counts never overwrite each other.
		CacheEntry entry = CacheService.getCache(userDatabase, key + "TOTAL_LABEL2_NUM");
		if (entry == null) {
			if (database != null) {
				String sql = "select count(*) num from (select label2 from " + service.getTableName() + " group by label2) t";
				Log.d("BaseContentService", sql);
				Cursor cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					total = cursor.getInt(cursor.getColumnIndex("num"));
				}
				cursor.close();
			}
			CacheService.putCache(userDatabase, key + "TOTAL_LABEL2_NUM", String.valueOf(total));
		} else {
			total = Integer.parseInt(entry.value.trim());
		}
		// Rounds up to pages of 11, as in loadLabel1Pages; 12 labels give 2 pages.
		total += 11;
		this.totalPages = (total - 1) / 11;
	}

	public final void loadTitlePages() {
		this.initHelpers();
		this.pageIndex = CacheService.getCurrentTitlePage(sysData.dataMonitor.getUserDb(),
				sysData.dataMonitor.getUserId());
		int total = this.contentHelper.getTotalCount(sysData.dataMonitor.getContentDatabase(), 
				sysData.dataMonitor.getUserId(),
				sysData.dataMonitor.getUserDb());
		total += 11;
		// Rounds up to pages of 11 over all questions, for the type 7 list.
		this.totalPages = (total - 1) / 11;
	}

	public final void setListeners() {
		// The lock listener is attached only in editions with a non-zero local edition flag, and
		// the icon is reset first so its state is known.
		if (sysData.dataMonitor.getConfig().getLocalEdition() != 0 && this.lockImage != null) {
			this.updateLockIcon();
			this.lockImage.setOnClickListener(new LockToggleClickListener(this));
		}

		if (this.prevButton != null) {
			this.prevButton.setOnClickListener(new PrevPageClickListener(this));
		}

		if (this.toggleButton != null) {
			this.toggleButton.setOnClickListener(new ControlPanelToggleListener(this));
		}

		if (this.jumpButton != null) {
			this.jumpButton.setOnClickListener(new GoToPageClickListener(this));
		}

		if (this.nextButton != null) {
			this.nextButton.setOnClickListener(new NextPageClickListener(this));
		}

		if (this.favoriteButton != null) {
			this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		}

		// Play clicks are wired only when sound support is exactly 1; canPlaySound treats any
		// non-zero value as support.
		if (this.playButton != null &&
				sysData.dataMonitor.getConfig().getSoundSupport() == 1) {
			this.playButton.setOnClickListener(new PlayClickListener(this));
		}
		
		if (this.adImage != null) {
			AdHelper.setWallView(SysData.shouldShowAd() && OffersSwitch.isOffersEnabled(), adImage, activity);
		}

		if (this.listView != null) {
			this.listView.setOnItemClickListener(new ListItemClickListener(this, this.activity));
		}

		if (this.autoPlayButton != null) {
			// Auto-play always starts in the stopped state, which AutoPlayToggleListener uses to
			// decide what a click does.
			this.autoIconRes = R.drawable.auto;
			this.autoPlayButton.setOnClickListener(new AutoPlayToggleListener(this));
		}
	}

	/**
	 * Pairs with initFromStart; each save method writes pageIndex under its own key, so the
	 * reading positions do not overlap.
	 */
	public final void savePosition() {
		CacheService.setCurrentReadPage(this.sysData.dataMonitor.getUserDb(), 
				this.sysData.dataMonitor.getUserId(),
				this.pageIndex);
	}

	public final void saveTitlePage() {
		CacheService.setCurrentTitlePage(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.pageIndex);
	}

	public final void saveLabel1Page() {
		CacheService.setCurrentLabel1Page(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.pageIndex);
	}

	public final void saveFavoritePage() {
		CacheService.setCurrentFavoritePage(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.pageIndex);
	}

	public final void loadFavoritePages() {
		this.initHelpers();
		this.pageIndex = CacheService.getCurrentFavoritePage(sysData.dataMonitor.getUserDb(),
				sysData.dataMonitor.getUserId());
		// For favorites, totalPages is the number of favorite rows for this user, one per page.
		this.totalPages = FavoriteTable.countByKey(sysData.dataMonitor.getUserDb(),
				sysData.dataMonitor.getUserId());
		enableFocus();
	}

	/**
	 * Recounts favorites before reloading, so a favorite removed on this screen shrinks totalPages
	 * and the clamp in loadCurrentPage keeps pageIndex in range. Returns early when no init method
	 * has run.
	 */
	public final void refreshContent() {
		Log.d("ReaderHelper", "-----refreshContent");
		if (this.sysData == null) {
			Log.d("ReaderHelper", "readerPath is null");
			return;
		}

		this.totalPages = FavoriteTable.countByKey(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId());
		this.loadCurrentPage();
	}

	public final void saveLabel2Page() {
		CacheService.setCurrentLabel2Page(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.pageIndex);
	}

	public final void reloadSysData() {
		this.initHelpers();
	}

	public final void initFromIntent() {
		this.initHelpers();
		this.label = this.activity.getIntent().getStringExtra("label");
		// level defaults to 1 and is part of the key for the saved per-label position.
		this.level = this.activity.getIntent().getIntExtra("level", 1);
		this.pageIndex = CacheService.getReadPage(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.label, this.level);
		// The "num" extra must be a decimal string; Integer.parseInt throws NumberFormatException
		// when it is missing or not numeric.
		this.totalPages = Integer.parseInt(this.activity.getIntent().getStringExtra("num"));
		enableFocus();
	}

	/**
	 * Writes to the position that initFromIntent reads, keyed by label and level.
	 */
	public final void saveIntentPosition() {
		CacheService.setReadPage(this.sysData.dataMonitor.getUserDb(),
				this.sysData.dataMonitor.getUserId(),
				this.label, this.pageIndex, this.level);
	}
}
