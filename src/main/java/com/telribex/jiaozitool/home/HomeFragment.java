/*
 * Builds the home screen: a search box, a message icon, and a tab row over a pager with one page
 * per category. The category list lives in a view model scoped to the host activity, so a list
 * that is already held is reused when the view is created again. onCreateView inflates the binding
 * first, because both initView and initData read it. initView wires the listeners and asks for the
 * list only when none is held. initData then observes the list and fills the pager with
 * HomeTobTabFragment pages through a FragmentAdapter.
 */
package com.telribex.jiaozitool.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.yyds.library_network.bean.ConfigBean;
import app.yyds.library_network.bean.HomeCategoryListBean;

import com.google.android.material.tabs.TabLayout;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.FragmentHomeBinding;
import com.telribex.jiaozitool.home.adapter.FragmentAdapter;
import com.telribex.jiaozitool.home.message.MessageAc;
import com.telribex.jiaozitool.home.search.SearchAc;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView before either init method runs; both read it.
     */
    private FragmentHomeBinding binding;

    /**
     * Shared with any other user of HomeViewModel under the same activity, since the provider is
     * keyed on getActivity().
     */
    private HomeViewModel viewModel;

    /**
     * Pages and titles are kept as two parallel lists and both are handed to FragmentAdapter.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();


    public static HomeFragment newInstance(String param1, int param2) {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The activity-scoped store keeps this view model across fragment view recreation and
        // configuration changes, which the null check in initView relies on.
        viewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        // initView runs first so the tab-selected listener is registered before any tab exists,
        // and the first tab to be selected already gets the bold view.
        initView();
        initData();
        return binding.getRoot();
    }

    private void initData() {
        // The view is the lifecycle owner, so this observer goes with the view it fills.
        viewModel.homeCategoryListData.observe(getViewLifecycleOwner(), new Observer<List<HomeCategoryListBean>>() {
            @Override
            public void onChanged(List<HomeCategoryListBean> homeCategoryListBeans) {
                // One page and one title per category, added in the same order, so index i in
                // mFragments matches index i in mTitles. A list delivered again to a new view
                // replaces the earlier one.
                mFragments.clear();
                mTitles.clear();
                for (int i = 0; i < homeCategoryListBeans.size(); i++) {
                    // The page gets the category name, which decides whether it shows the notice
                    // box, and the type id, which it requests its content with.
                    mFragments.add(new HomeTobTabFragment(homeCategoryListBeans.get(i).getTypeName(), homeCategoryListBeans.get(i).getTypeId()));
                    mTitles.add(homeCategoryListBeans.get(i).getTypeName());
                }

                // 添加TabItem
                for (String tab : mTitles) {
                    // setupWithViewPager below rebuilds the tab row from the pager adapter, so the
                    // tabs shown afterwards follow the adapter's page titles.
                    binding.tlTablayout.addTab(binding.tlTablayout.newTab().setText(tab));
                }
                // The child manager makes the pages nested in this fragment, so they are kept and
                // restored with it.
                FragmentManager fm = getChildFragmentManager();
                fm.beginTransaction();
                FragmentAdapter fragmentAdapter = new FragmentAdapter(fm, mFragments, mTitles);
                binding.vpViewpager.setAdapter(fragmentAdapter);
                // A limit equal to the category count keeps every page alive once it is created.
                // For example, with 5 categories the 4 pages off screen are not destroyed when the
                // user switches tabs.
                binding.vpViewpager.setOffscreenPageLimit(homeCategoryListBeans.size());
                binding.tlTablayout.setupWithViewPager(binding.vpViewpager);

            }
        });
    }

    private void initView() {

        // Read once from the host activity's intent and captured by the message-icon listener
        // below.
        ConfigBean serializableExtra = (ConfigBean) getActivity().getIntent().getSerializableExtra("configBean");
        binding.tlTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Inflated with no parent, so the layout's root parameters are ignored. The view
                // replaces the tab's default label with 18sp bold text.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_item_text, null);
                textView.setTextSize(18);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
                tab.setCustomView(textView);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dropping the custom view returns the tab to its default label style.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.llSearchBox.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchAc.class);
            startActivity(intent);
        });


        binding.ivMessage.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MessageAc.class);
            // The message screen receives the same config object this activity was started with.
            intent.putExtra("configBean",serializableExtra);
            startActivity(intent);
        });


        // This runs before initData attaches the observer. LiveData keeps the latest value, so an
        // early result is still delivered. A list kept from before a rotation is delivered as it
        // is, not loaded again, so the restored pages stay in the pager.
        if (viewModel.homeCategoryListData.getValue() == null)
            viewModel.loadHomeCategoryList();

    }

}
