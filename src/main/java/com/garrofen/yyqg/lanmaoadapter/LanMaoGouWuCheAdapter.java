/*
 * Binds a two-level cart list: each group row comes from mList, and its children are the list
 * stored in children under that group's getId(). Child rows show number, name and checkbox state,
 * and their checkbox, add, decrease and remove controls only forward the group and child positions
 * to CheckInterface or ModifyCountInterface, leaving the data change and refresh to the host. Both
 * setters must be called before a child row is tapped, since the click handlers call the
 * interfaces directly. The pinned-header methods return fixed values whatever the position.
 */
package com.garrofen.yyqg.lanmaoadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.customview.FrontViewToMove;
import com.garrofen.yyqg.customview.PinnedExpandableListView;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testwouwuche;

import java.util.List;
import java.util.Map;

public class LanMaoGouWuCheAdapter extends BaseExpandableListAdapter implements PinnedExpandableListView.PinnedHeaderAdapter {
	private Context mContext;
	/**
	 * Group rows in display order; each element's getId() is the key into children.
	 */
	private List<testwouwuche> mList;
	/**
	 * Child lists keyed by group id; every id in mList needs an entry here, because
	 * getChildrenCount and getChild call methods on the looked-up list without a null check.
	 */
	private Map<String, List<protect>> children;
	/**
	 * Handed to each FrontViewToMove built in getChildView.
	 */
	private ListView listview;
	/**
	 * Called from the checkbox click handler with no null check, so it must be set before any
	 * child row is tapped.
	 */
	private CheckInterface checkInterface;
	/**
	 * Receives add, decrease and confirmed-remove events; must be set before those controls are
	 * tapped.
	 */
	private ModifyCountInterface modifyCountInterface;

	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}
	public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
		this.modifyCountInterface = modifyCountInterface;
	}

	public LanMaoGouWuCheAdapter(Context mContext, List<testwouwuche> mList, Map<String, List<protect>> children, ListView lv) {
		this.mList = mList;
		this.children = children;
		this.listview = lv;
		this.mContext = mContext;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from the map, not from mList: group 0 with id "a" and children {"a":
		// [p1, p2]} gives 2.
		String id = mList.get(groupPosition).getId();
		return children.get(id).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<protect> childList = children.get(mList.get(groupPosition).getId());
		return childList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when a row is removed, so they cannot be reported
		// as stable.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GropViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the XML are not applied;
			// a recycled convertView already carries its GropViewHolder in its tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_shopcar_group_item, null);
			holder = new GropViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GropViewHolder) convertView.getTag();
		}
		final testwouwuche testwouwuche = (testwouwuche) getGroup(groupPosition);
		holder.title.setText(testwouwuche.getTitle());
		notifyDataSetChanged();
		return convertView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_shopcar_item, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final protect protect = (protect) getChild(groupPosition, childPosition);
		// A new FrontViewToMove wraps this row's front view on every bind, and the remove dialog
		// below keeps this instance.
		final FrontViewToMove frontViewToMove = new FrontViewToMove(holder.frontView, listview);
		// With a null child the row keeps whatever text and listeners a recycled view had from its
		// previous position.
		if (protect != null) {
			holder.number.setText(protect.getNumber());
			holder.shopName.setText(protect.getShopname());
			holder.cb_single.setChecked(protect.isSelect());//单选框是否选中 
			// The anonymous listeners need a final reference, while holder is assigned in two
			// branches and so cannot be final.
			final ChildViewHolder holder1=holder;
			holder.cb_single.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// The model flag is set first so that a later rebind of this row shows the new
					// state, then the host is told with the same positions.
					protect.setSelect(((CheckBox) v).isChecked());
					holder1.cb_single.setChecked(((CheckBox) v).isChecked());
					checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());//直接调用接口方法
				}
			});
			//商品数量加减操作
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The host receives the count TextView itself, so it can write the new number
					// straight into the row, along with the current checkbox state.
					modifyCountInterface.doIncrease(groupPosition, childPosition, holder1.number, holder1.cb_single.isChecked());//接口方法
				}
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					modifyCountInterface.doDecrease(groupPosition, childPosition, holder1.number, holder1.cb_single.isChecked());//接口方法
				}
			});
			
			holder.btnRemove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removal needs confirmation: the negative button does nothing, and only the
					// positive one acts.
					AlertDialog alert = new AlertDialog.Builder(mContext).create();
					alert.setTitle("操作提示");
					alert.setMessage("您确定要将此商品从购物车中移除吗？");
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// resetAll runs on the FrontViewToMove captured at bind time, before
							// the host is asked to delete the child.
							frontViewToMove.resetAll();
							modifyCountInterface.childDelete(groupPosition, childPosition);
						}
					});
					alert.show();
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are reported as not selectable, so interaction goes through the row's own
		// checkbox and buttons.
		return false;
	}

	/**
	 * Caches the group row's TextViews so recycled rows skip findViewById.
	 */
	class GropViewHolder {
		TextView title;
		TextView mobile;
		public GropViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.tv_title);
			mobile = (TextView) view.findViewById(R.id.tv_shangjia);
		}
	}

	/**
	 * Caches the child row's views; frontView is the part wrapped by FrontViewToMove.
	 */
	class ChildViewHolder {
		TextView shopName;// 商品标题
		TextView price;// 商品价格
		TextView number;// 商品数量
		CheckBox cb_single;// 单个选择按钮
		TextView btnRemove;
		ImageView add;//添加数量
		ImageView delete;//减少数量
		View frontView;
		public ChildViewHolder(View view) {
			shopName = (TextView) view.findViewById(R.id.tv_shopname);
			price = (TextView) view.findViewById(R.id.tv_price);
			number = (TextView) view.findViewById(R.id.tv_num);
			add=(ImageView)view.findViewById(R.id.iv_add);
			delete=(ImageView)view.findViewById(R.id.iv_delete);
			cb_single=(CheckBox) view.findViewById(R.id.cb_single);
			frontView = view.findViewById(R.id.id_front);
			btnRemove = (TextView) view.findViewById(R.id.btn_delete);
		}
	}
	
	/**
	 * CheckBox接口
	 */
	public interface CheckInterface {
		void checkGroup(int groupPosition, boolean isChecked);// 全选group

		void checkChild(int groupPosition, int childPosition, boolean isChecked);// 选择child
	}
	/**
	 * The adapter passes only positions, the count view and the checkbox state; updating the data
	 * and refreshing the list is up to the implementer.
	 */
	public interface ModifyCountInterface {
		void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);// 增加数量

		void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);// 减少数量

		void childDelete(int groupPosition, int childPosition);// 删除孩子
	}
	@Override
	public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {

	}
	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		// Returns the same state constant 2 for every position, ignoring both arguments.
		return 2;
	}

	@Override
	public List<String> getIndexList() {
		// No index list is provided; callers receive null.
		return null;
	}
	@Override
	public boolean getChildLastView(int groupPosition){
		// Reports false for every group position.
		return false;
	}
}
