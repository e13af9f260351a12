/*
 * Shows two RankingFragment pages in a tab pager, each built with its own category string. The
 * titles given to setTabTitle follow the order of the fragments list, so reordering one means
 * reordering the other.
 */
package com.syrolia.market.activity;

import android.support.v4.app.Fragment;

import com.syrolia.market.R;
import com.syrolia.market.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.fragment.RankingFragment;
import com.syrolia.market.view.TabSwitchPagerView;

import java.util.ArrayList;

public class RakingListActivity extends BaseFragmentActivity {  
	private TabSwitchPagerView tabPagerView;
	private RankingFragment appRankingFragment;
	private RankingFragment gameRankingFragment;
	@Override
	public int getLayoutId() {	
		return R.layout.activity_rakinglist;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.rank_list_title);
		tabPagerView=(TabSwitchPagerView) findViewById(R.id.tab_pager_view);
		tabPagerView.setTabTitle(R.string.tab_rank_hot, R.string.tab_rank_game);
		appRankingFragment =new RankingFragment("Ying_yon");
		gameRankingFragment =new RankingFragment("games");

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(appRankingFragment);
		fragments.add(gameRankingFragment);
		ZXFragmentPagerAdapter adapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		tabPagerView.setPagerAdapter(adapter);
	} 
}
