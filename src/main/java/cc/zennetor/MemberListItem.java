/*
 * Inflates a row layout once, wraps its views, then fills them from a MemberInfo on each bindData
 * call. onCreateLayout must run first, because bindData writes to the wrapper fields it assigns.
 * Icons and the shared detail backgrounds are fixed at creation. Text, gender styling, weight and
 * VIP visibility, and the avatar follow the bound member.
 */
package cc.zennetor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.StringUtils;

import app.image.ImageLoader;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;

/**
 * List row showing one member's avatar, name, gender and age, star sign, height, weight, VIP mark
 * and region.
 */
public class MemberListItem extends AndroidLayout {
	protected LinearLayoutView avatarLayout;
	protected ImageHolder avatarView;
	protected FrameContainerView infoFrame;
	protected LinearLayoutView nameLayout;
	protected TextItemView nameView;
	protected TextItemView genderView;
	protected ImageHolder levelIcon;
	protected LinearLayoutView regionLayout;
	protected TextItemView regionView;
	protected LinearLayoutView detailLayout;
	protected TextItemView starSignView;
	protected TextItemView heightView;
	protected TextItemView weightView;
	
	protected ImageHolder vipIcon;
	
	protected int defaultAvatarRes = R.drawable.txyt;
	protected int maleIconRes = R.drawable.bknan;
	protected int femaleIconRes = R.drawable.bknv;
	
	/**
	 * Replaced by the bound item in bindData; the empty instance keeps the field non-null before
	 * any binding.
	 */
	protected MemberInfo memberInfo = new MemberInfo();
	
	@Override
	protected LinearLayout onCreateLayout() {
		View layout = null;
		// If inflation throws, or the root is not a LinearLayout, this returns null instead of a
		// row.
		try {
			layout = LayoutInflater.from(m_context).inflate(R.layout.rg_hdlbbj, null);
		} catch (Exception e) {
			return null;
		}
		if ((layout == null) || !(layout instanceof LinearLayout)) return null;
		
		// Each view is found by id in the inflated tree, wrapped with the shared context, and
		// initialised before any setter is used on it.
		avatarLayout = new LinearLayoutView(m_context, (LinearLayout) layout.findViewById(R.id.rg_n250));
		avatarLayout.onInitControlContent(m_context, null);
		avatarView = new ImageHolder(m_context, (ImageView) layout.findViewById(R.id.rg_n251));
		avatarView.onInitControlContent(m_context, null);
		avatarView.setRoundRadius(6);
		infoFrame = new FrameContainerView(m_context, (FrameLayout) layout.findViewById(R.id.rg_n252));
		infoFrame.onInitControlContent(m_context, null);
		
		nameLayout = new LinearLayoutView(m_context, (LinearLayout) layout.findViewById(R.id.rg_n253));
		nameLayout.onInitControlContent(m_context, null);
		nameView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n254));
		nameView.onInitControlContent(m_context, null);
		genderView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n255));
		genderView.onInitControlContent(m_context, null);
		levelIcon = new ImageHolder(m_context, (ImageView) layout.findViewById(R.id.rg_n256));
		levelIcon.onInitControlContent(m_context, null);
		levelIcon.setImageResource(R.drawable.hdhy);
		
		regionLayout = new LinearLayoutView(m_context, (LinearLayout) layout.findViewById(R.id.rg_n257));
		regionLayout.onInitControlContent(m_context, null);
		regionView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n258));
		regionView.onInitControlContent(m_context, null);
		
		detailLayout = new LinearLayoutView(m_context, (LinearLayout) layout.findViewById(R.id.rg_n259));
		detailLayout.onInitControlContent(m_context, null);
		starSignView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n260));
		starSignView.onInitControlContent(m_context, null);
		// Star sign, height and weight share one background drawable, set here once rather than on
		// every bind.
		starSignView.setBackgroundResource(R.drawable.hdxzbjt);
		
		heightView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n261));
		heightView.onInitControlContent(m_context, null);
		heightView.setBackgroundResource(R.drawable.hdxzbjt);
		weightView = new TextItemView(m_context, (TextView) layout.findViewById(R.id.rg_n262));
		weightView.onInitControlContent(m_context, null);
		weightView.setBackgroundResource(R.drawable.hdxzbjt);
		
		vipIcon = new ImageHolder(m_context, (ImageView) layout.findViewById(R.id.rg_n263));
		vipIcon.onInitControlContent(m_context, null);
		vipIcon.setImageResource(R.drawable.vip);
		
		return (LinearLayout) layout;
	}

	@Override
	public void bindData(AndroidViewGroup parentViewGroup, Object innerData, Object outerData) {
		super.bindData(parentViewGroup, innerData, outerData);
		
		// innerData must be a MemberInfo: another type makes this cast throw ClassCastException,
		// and null fails at the first field read below.
		memberInfo = (MemberInfo) innerData;
		
		//set views' data values
		avatarView.setImageResource(defaultAvatarRes);
		// The avatar is reset to the placeholder before memberInfo.avatarUrl is requested into the
		// same view, so the previous member's image is replaced first.
		ImageLoader.loadRoundImage(getContext(), memberInfo.avatarUrl, 10, 0, avatarView);
		
		nameView.setText(memberInfo.name);
		
		// Any gender other than exactly "男", including empty, gets the ♀ prefix and the female
		// background; for example, gender "男" with age "25" shows "♂ 25".
		if (memberInfo.gender.equals("男")) {
			genderView.setText("♂ " + memberInfo.age);
			genderView.setBackgroundResource(maleIconRes);
		} else {
			genderView.setText("♀ " + memberInfo.age);
			genderView.setBackgroundResource(femaleIconRes);
		}
		
		starSignView.setText(memberInfo.starSign);
		// Height always gets the suffix, so "170" shows "170cm" and an empty height shows just
		// "cm".
		heightView.setText(memberInfo.height + "cm");
		
		// Weight is made visible and filled only when non-empty, so "60" shows "60kg"; an empty
		// weight leaves the view's visibility and text unchanged.
		if (!memberInfo.weight.equals("")) {
			weightView.setVisibility(View.VISIBLE);
			weightView.setText(memberInfo.weight + "kg");
		}
		
		// Only the exact flag "1" shows the VIP icon; any other value leaves its visibility
		// untouched.
		if (memberInfo.vipFlag.equals("1")) {
			vipIcon.setVisibility(View.VISIBLE);
		}
		
		// Only the first two parts of region are shown, so "A-B-C" is displayed as "A-B"; a
		// value without "-", or an empty one, is shown as it is.
		String[] regionParts = StringUtils.split(memberInfo.region, "-");
		regionView.setText(regionParts.length > 1 ? regionParts[0] + "-" + regionParts[1] : memberInfo.region);
	}

	
}
