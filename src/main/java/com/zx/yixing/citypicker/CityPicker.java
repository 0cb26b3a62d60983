/*
 * Shows a bottom dialog that loads the city list, sorts it into sections and filters it as the
 * user types. show() calls loadCities, which either reuses the static cache or starts a request
 * whose success goes to setCities. setCities sorts the list into mAllCities and calls showCities,
 * which filters by the search text and hands the result to CityAdapter to lay out title rows and
 * city rows. A tapped row calls back into dismiss(int, City) through InnerListener. onStop
 * disposes any pending request, and the state text serves as the loading, empty and retry view.
 */
package com.zx.yixing.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.yixing.AppContants;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.citypicker.adapter.InnerListener;
import com.zx.yixing.citypicker.adapter.OnPickListener;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 城市选择: a bottom dialog listing the server's cities (app/common/citys) grouped by section,
 * with a name filter. Tapping a city reports onPick and closes; cancel, back or a touch outside
 * reports onCancel.
 */
public class CityPicker extends Dialog implements InnerListener {
    /**
     * sectionRank places these names first and second; a city's section must equal one of them
     * exactly, after trimming, to be ranked there.
     */
    private final static String SECTION_LOCATED = "定位城市";
    private final static String SECTION_HOT = "热门城市";
    /**
     * Section given to cities whose section is null or empty; it is ranked last.
     */
    private final static String SECTION_OTHER = "#";

    /**
     * The last non-empty list the server returned; later pickers show it without a request.
     */
    private static List<City> sCities;

    private final FragmentActivity mActivity;
    /**
     * Created with this dialog as its InnerListener, so row taps reach dismiss(int, City).
     */
    private final CityAdapter mAdapter = new CityAdapter(this);
    /**
     * The full sorted list with null entries removed; showCities filters from it, so clearing the
     * search brings back every city.
     */
    private final List<City> mAllCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private boolean mAnimation = false;
    private Disposable mDisposable;

    private EditText mEtSearch;
    private TextView mTvState;

    /**
     * init runs here so the views exist before show, the search watcher or any load touches them.
     */
    private CityPicker(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * true slides the dialog up from the bottom; false keeps the default dialog animation.
     */
    public CityPicker enableAnimation(boolean enable) {
        mAnimation = enable;
        return this;
    }

    /**
     * May be null; the picker then only closes.
     */
    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    /**
     * Does nothing once the activity is finishing. Loads the cities on every show until a load
     * succeeds.
     */
    @Override
    public void show() {
        // The activity's window may already be going away, so neither the dialog nor a request is
        // started.
        if (mActivity.isFinishing()) {
            return;
        }
        // Set before super.show() so this showing already uses it; the input-method animation
        // slides the window in from the bottom.
        if (mAnimation && getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        super.show();
        loadCities();
    }

    @Override
    public void dismiss(int position, City city) {
        // Closes first and then reports, so onPick runs with the dialog already gone; dismiss() is
        // not cancel(), so a pick never also reports onCancel.
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
    }

    @Override
    public void locate() {
        if (mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A request still running when the dialog closes is dropped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void init() {
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.city_picker_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 80% of the screen height; for example, a 2000 px screen gives 1600 px.
            lp.height = (int) (DensityUtil.getScreenHeight(mActivity) * 0.8f);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            // The keyboard stays hidden until the search box is tapped, and the window then
            // shrinks instead of being covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.city_picker_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        mTvState = view.findViewById(R.id.city_picker_tv_state);
        mEtSearch = view.findViewById(R.id.city_picker_et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit from the already loaded mAllCities; no request is made.
                showCities();
            }
        });
        view.findViewById(R.id.city_picker_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Runs for the cancel button, back, a touch outside and the 401 path, but not for a pick,
        // which uses dismiss().
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnPickListener != null) {
                    mOnPickListener.onCancel();
                }
            }
        });
    }

    private void loadCities() {
        // A cached list skips both the loading text and the request.
        if (sCities != null) {
            setCities(sCities);
            return;
        }
        showState("正在加载…", false);
        AppDataManager.getInstence().getCitys()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<City>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onStop can dispose it; a disposed subscription receives no
                        // further callbacks, so setCities never runs on a closed dialog.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<List<City>> response) {
                        super.onNext(response);
                        // 401: BaseObserver has already opened the login screen.
                        if (response.getCode() == AppContants.LOGIN_INTERCEPTOR) {
                            // cancel(), not dismiss(), so the OnCancelListener reports onCancel.
                            cancel();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<City>> response) {
                        List<City> cities = response.getData();
                        // A null or empty answer is not cached, so the next show asks the server
                        // again; it still reaches setCities, which then shows 暂无城市数据.
                        if (cities != null && !cities.isEmpty()) {
                            sCities = cities;
                        }
                        setCities(cities);
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<City>> response) {
                        super.onDataFailure(response);
                        // Tapping the retry text calls loadCities again; with no cache, that
                        // starts a new request.
                        showState("加载失败，点击重试", true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showState("加载失败，点击重试", true);
                    }
                });
    }

    /**
     * Keeps the cities ordered by section (定位城市, 热门城市, then the letters, then the ones
     * without a section); the server's order is kept within a section.
     */
    private void setCities(List<City> cities) {
        // Cleared first so that a retry or a second load replaces the list instead of adding to
        // it; null entries are skipped because sectionOf and the filter read every city.
        mAllCities.clear();
        if (cities != null) {
            for (City city : cities) {
                if (city != null) {
                    mAllCities.add(city);
                }
            }
        }
        // Example: sections A, 热门城市, null, 定位城市 and B rank 2, 1, 3, 0 and 2, and end up as 定位城市,
        // 热门城市, A, B, #. Collections.sort is stable, so cities that compare equal keep the
        // server's order.
        Collections.sort(mAllCities, new Comparator<City>() {
            @Override
            public int compare(City c1, City c2) {
                String s1 = sectionOf(c1);
                String s2 = sectionOf(c2);
                int rank = sectionRank(s1) - sectionRank(s2);
                // Within rank 2 the section strings are compared with compareTo, so letters sort
                // by character code.
                return rank != 0 ? rank : s1.compareTo(s2);
            }
        });
        showCities();
    }

    /**
     * Shows the cities whose name contains the search text (or whose section is the search
     * text, e.g. a letter).
     */
    private void showCities() {
        // Trimmed, so a key of only spaces counts as empty and shows every city.
        String key = mEtSearch.getText().toString().trim();
        List<City> shown = new ArrayList<>();
        for (City city : mAllCities) {
            // The name match is case sensitive, while the section match ignores case, so typing b
            // shows the whole B section.
            if (TextUtils.isEmpty(key)
                    || (city.getShortname() != null && city.getShortname().contains(key))
                    || sectionOf(city).equalsIgnoreCase(key)) {
                shown.add(city);
            }
        }
        mAdapter.setCities(shown);
        // An empty full list and a filter with no matches get different texts, so the user can
        // tell missing data from a search with no results.
        if (!shown.isEmpty()) {
            mTvState.setVisibility(View.GONE);
        } else if (mAllCities.isEmpty()) {
            showState("暂无城市数据", false);
        } else {
            showState("没有找到该城市", false);
        }
    }

    private void showState(String text, boolean retry) {
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setText(text);
        if (retry) {
            mTvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCities();
                }
            });
        } else {
            // setOnClickListener(null) does not undo the clickable flag that an earlier retry
            // listener set, so it is cleared separately; otherwise the text would still take taps.
            mTvState.setOnClickListener(null);
            mTvState.setClickable(false);
        }
    }

    private static String sectionOf(City city) {
        String section = city.getSection();
        // Trimming makes " A" and "A" the same section.
        return TextUtils.isEmpty(section) ? SECTION_OTHER : section.trim();
    }

    private static int sectionRank(String section) {
        if (SECTION_LOCATED.equals(section)) {
            return 0;
        }
        if (SECTION_HOT.equals(section)) {
            return 1;
        }
        if (SECTION_OTHER.equals(section)) {
            return 3;
        }
        return 2;
    }

    /**
     * Rows are section titles (String) and cities (City); a title starts each section.
     */
    private static class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int TYPE_SECTION = 0;
        private final static int TYPE_CITY = 1;

        private final List<Object> mRows = new ArrayList<>();
        private final InnerListener mInnerListener;

        CityAdapter(InnerListener innerListener) {
            mInnerListener = innerListener;
        }

        /**
         * The cities must already be ordered by section.
         */
        void setCities(List<City> cities) {
            // Example with sections A, A and B: the rows become "A", c1, c2, "B", c3. An unsorted
            // input such as A, B, A would show the A title twice.
            mRows.clear();
            String lastSection = null;
            for (City city : cities) {
                String section = sectionOf(city);
                if (!section.equals(lastSection)) {
                    mRows.add(section);
                    lastSection = section;
                }
                mRows.add(city);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof City ? TYPE_CITY : TYPE_SECTION;
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_CITY ? R.layout.city_picker_item_city : R.layout.city_picker_item_section;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            // Both item layouts must have a TextView as their root view, or this cast fails.
            TextView textView = (TextView) holder.itemView;
            if (row instanceof City) {
                textView.setText(((City) row).getShortname());
                // Only city rows get a click listener; because the view types differ, a city view
                // is never reused as a title view.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the row in the shown list, section titles included.
                        int pos = holder.getAdapterPosition();
                        // The position is read at click time because the row may have moved since
                        // binding; NO_POSITION during a pending change and a title row are both
                        // ignored.
                        if (pos != RecyclerView.NO_POSITION && mRows.get(pos) instanceof City) {
                            mInnerListener.dismiss(pos, (City) mRows.get(pos));
                        }
                    }
                });
            } else {
                textView.setText((String) row);
            }
        }
    }
}
