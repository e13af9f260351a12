/*
 * Fills the detail screen's introduction tab with a horizontal strip of screenshots, an HTML
 * description that toggles between one line and full length, and a grid of related apps. initViews
 * looks up the views, and then showDetail builds all three from the loaded detail data. Tapping a
 * screenshot opens a picture viewer at that index, and tapping a related app opens another detail
 * screen for it. Once the adapter exists, refreshItem lets the host refresh one related entry by
 * package name.
 */
package com.syrolia.market.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.activity.ShowPicsActivity;
import com.syrolia.market.adapter.RecomandGridViewAppAdapter;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.AppDetalData;
import com.syrolia.market.utils.ClickBinder;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.utils.Logger;
import com.syrolia.market.view.ItemClickListener2;
import com.syrolia.market.view.RelativeLayoutForGridView;

import java.util.List;

/**
 * 详情页面简介fragment
 */
public class AppIntroduceFragment extends BaseFragment implements OnClickListener {
    /** 猜您喜欢 */
    private RelativeLayoutForGridView gridView;
    /** 详情图集容器 */
    private LinearLayout detailContainer;
    /** gridview适配器 */
    RecomandGridViewAppAdapter relatedAdapter;
    /** 上级ScrollView */
    private ScrollView scrollView;
    /** 展开按钮 */
    private ImageView expandButton;
    /** 点击上方展开提示图片的view */
    private View toggleView;
    /** 详情介绍 */
    private TextView descText;
    private final String TAG = "AppIntroduceFragment";

    @Override
    public final int getLayoutId() {
        return R.layout.frag_app_details_introduce;
    }

    /** 显示详情页面数据 */
    public final void showDetail( AppDetalData data ) {
        try {
            // The screenshot URLs arrive as one comma-separated string, which is split here into
            // the array later handed to the viewer.
            String[] urls = data.getDetail().getDetailUrls().split( "," );    // 详情图集路径
            // Each thumbnail is about a third of the screen wide, with height 1.78 times its
            // width; on a 1080 px screen that gives 360 × 640 px and 27 px margins on every side
            // except the right.
            int width = ( int ) ( BaseApplication.screenWidth * 0.334 );
            int margin = ( int ) ( BaseApplication.screenWidth * 0.025 );
            // One params object is shared by every image view in the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, ( int ) ( width * 1.78 ) );
            params.setMargins( margin, margin, 0, margin );
            // Failures while building the strip are swallowed here, so the related grid and the
            // description still get filled.
            try {
                for ( int i = 0; i < urls.length; i++ ) {    // 获取详情图集图片
                    // The loop index is copied into a final local so that each click listener
                    // opens the viewer at its own image.
                    final int index = i;
                    ImageView imageView = new ImageView( BaseApplication.getAppContext() );
                    imageView.setLayoutParams( params );
                    imageView.setScaleType( ScaleType.CENTER_CROP );
                    ImageLoader2.display( imageView, urls[i], R.drawable.bg_dimen );
                    detailContainer.addView( imageView );
                    imageView.setOnClickListener( new OnClickListener() {

                        @Override
                        public void onClick( View v ) {
                            Intent intent = new Intent( getActivity(), ShowPicsActivity.class );
                            intent.putExtra( "urls", urls );
                            intent.putExtra( "index", index );
                            startActivity( intent );
                        }
                    } );
                }
            } catch ( Exception e ) {
            	
            }
            List<ApkInfo> relatedList = data.getRelatedList();
            // 设置相关推荐数据
            relatedAdapter = new RecomandGridViewAppAdapter( getActivity(), relatedList );
            gridView.setAdapter( relatedAdapter );
            // Opens a new detail screen for the clicked related app, passing its detail URL and
            // package name as extras.
            gridView.setOnItemClickListener( new ItemClickListener2() {
                
                @Override
                public void onItemClick(int position) {
                    ApkInfo apkInfo = (ApkInfo) relatedAdapter.getItem( position );
                    Intent intent = new Intent( getActivity(), AppDetailActivity.class );
                    intent.putExtra( "apk_detail", apkInfo.getDetailUrl() );
                    intent.putExtra( "apk_package", apkInfo.getPackName() );
                    startActivity( intent );
                }
            } );
            // 设置详情
            descText.setText( Html.fromHtml( data.getDetail().getContent() ) );
            Logger.log( "", "详情介绍" + data.getDetail().getContent() );
        } catch ( Exception e ) {
            Logger.log( "", "详情解释出错" + e.toString() );
        }
    }

    /** 刷新相关推荐 */
    public final void refreshItem( String packageName ) {
        // Before showDetail creates the adapter, this call does nothing.
        if ( relatedAdapter != null ) {
            relatedAdapter.reflashViewItem( packageName );
        }
    }

    @Override
    public final void initViews() {
        gridView = (RelativeLayoutForGridView) findView( R.id.gv_introduce_recomand_apps );
        detailContainer = (LinearLayout) findView( R.id.ll_introduce_image_container );
        scrollView = (ScrollView) findView( R.id.sv_introduce_container );
        expandButton = (ImageView) findView( R.id.iv_introduce_expand );
        // The button starts unselected, so its first click expands the description.
        expandButton.setSelected( false );
        toggleView = findView( R.id.rl_introduce_expand );
        descText = (TextView) findView( R.id.tv_introduce_des );
        scrollView.smoothScrollTo( 0, 0 );
        // The button, the description text and the text's parent layout all send their clicks to
        // onClick.
        ClickBinder.bind( this, expandButton, descText, toggleView );
        // Grid bottom padding is the bar height plus 13% of the screen height; for example, 120 +
        // 1920 × 0.13 gives 369 px after truncation.
        gridView.setPadding( 0, 0, 0, ( int ) ( ( (AppDetailActivity) getActivity() ).bottomBarHeight + BaseApplication.screenHeight * 0.13 ) );
    }
    
    public final ScrollView getScrollView(){
        return scrollView;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.iv_introduce_expand:    // 展开按钮

                // Selected state records whether the text is expanded: when unselected, the click
                // switches to multi-line with the up icon; when selected, it returns to one line
                // with the down icon. Either way the state then flips.
                boolean isSelected = v.isSelected();
                if(!isSelected){
                    expandButton.setImageResource( R.drawable.icon_introduce_slide_up );
                    descText.setSingleLine(false);
                }
                else {
                    expandButton.setImageResource( R.drawable.icon_introduce_slide_down );
                    descText.setSingleLine(true);
                }
                expandButton.setSelected( !isSelected );
                break;
            case R.id.tv_introduce_des:        //	介绍文字
            case R.id.rl_introduce_expand:    //	展开按钮的父布局
                // Taps on the text or its parent reuse the button's toggle through performClick,
                // so the expanded state lives in one place.
                expandButton.performClick();
                break;

            default:
                break;
        }
    }

    @Override
    public final void handleMessage( Message msg ) {
    }
}
