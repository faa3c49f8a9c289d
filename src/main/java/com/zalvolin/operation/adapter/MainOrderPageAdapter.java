/*
 * Drives the home screen's order list, where position 0 is a header row and every later position
 * is an order row with an accept or grab button. Binding the header row caches its banner
 * indicator, count texts and layouts in fields, which bindOrderFinish, setBannerVisible,
 * pauseBanner and resumeBanner then use. setBannerData and setOrderFinish only store values and
 * trigger a redraw, so the next header bind applies them. Tapping an order's button goes through
 * handleOrderClick to a GetOrderPresenter request carrying the order id and position. The result
 * arrives in orderView, which removes the order, reports the shorter list through GetOrderListener
 * and opens the matching order screen.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.Loader.ImageLoader;
import cn.lightsky.infiniteindicator.page.OnPageClickListener;
import cn.lightsky.infiniteindicator.page.Page;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.login.BannerInfoBean;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.model.order.OrderItemBean;
import com.zalvolin.operation.presenter.order.GetOrderPresenter;
import com.zalvolin.operation.ui.activity.my.MyWebActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.MainOrderCompleteActivity;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpOrderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MainOrderPageAdapter extends BaseAdapter implements OnPageClickListener {

	private Context context;

	/**
	 * Element 0 backs the header row and is read there only for its isNoOrder flag, so the list
	 * needs at least one element for the header to exist.
	 */
	private List<OrderItemBean> orders;

	private List<BannerInfoBean> banners;

	/**
	 * Stored by setBannerData and applied when the header row is next bound.
	 */
	private boolean bannerVisible = true;
	private OrderFinishBean orderFinish;

	private  GetOrderListener listener;

	private InfiniteIndicator indicator;

	/**
	 * These header views, like indicator, are assigned only when position 0 is bound and stay null
	 * until then; bindOrderFinish and setBannerVisible dereference them.
	 */
	private LinearLayout dayOrderLayout,dayCompleteLayout,monthCompleteLayout,noOrderLayout;
	private TextView dayOrderText,dayCompleteText,monthCompleteText;
	/**
	 * One flag shared by every row's button: ACTION_DOWN sets it, ACTION_CANCEL clears it, and
	 * ACTION_UP fires the click only while it is set.
	 */
	private boolean pressed = false;

	private GetOrderPresenter presenter;
	/**
	 * Receives the presenter's results. The row is looked up again by order id, because the
	 * position that handleOrderClick passed along may no longer point at the same row.
	 */
	private HttpOrderView<ResponseBody> orderView = new HttpOrderView<ResponseBody>() {
		public void handleSuccess(ResponseBody data,String orderId,int position) {
			Context context ;
			String msgContent ;
			position = indexOfOrder(orderId);
			// If the order is no longer in the list, other lists are still told to refresh, but no
			// toast, removal or screen change follows.
			if (position < 0) {
				OrderListManager.getInstance().notifyListChanged();
				return;
			}
			// Status "5" selects the accept-success message, and any other status selects the
			// grab-success message.
			if (orders.get(position).getStatus().equals("5")) {
				context = MainOrderPageAdapter.this.context;
				msgContent = "接单成功";
			} else {
				context = MainOrderPageAdapter.this.context;
				msgContent = "抢单成功";
			}
			Toast.makeText(context,msgContent, Toast.LENGTH_SHORT).show();

			OrderListManager.getInstance().notifyListChanged();
			// The type is read before the row is removed because it decides the next screen: "1"
			// opens FailureOrderActivity, and any other type opens InspectOrderActivity.
			String type = orders.get(position).getType();
			orders.remove(position);
			notifyDataSetChanged();
			// The listener receives this adapter's own list object after the removal, not a copy.
			listener.onOrdersUpdated(orders);
			Intent intent;
			if ("1".equals(type))
				intent = new Intent(MainOrderPageAdapter.this.context, FailureOrderActivity.class);
			else
				intent = new Intent(MainOrderPageAdapter.this.context, InspectOrderActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("from", 7);
			MainOrderPageAdapter.this.context.startActivity(intent);

		}

		@Override
		public void onSuccess(ResponseBody o,String orderId, int position) {
			handleSuccess(o,orderId,position);
		}

		@Override
		public void onConnectError(String error_msg) {
			// Null messages are ignored; any other text is shown as a short toast.
			if (error_msg != null) {
				Toast.makeText(MainOrderPageAdapter.this.context, error_msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onHttpError(String error_msg) {
			if (error_msg != null) {
				Toast.makeText(MainOrderPageAdapter.this.context, error_msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public MainOrderPageAdapter(Context context,List<OrderItemBean> orders, GetOrderListener listener) {
		this.context = context;
		this.orders = orders;
		this.listener = listener;
		// The presenter gets orderView attached and is initialized before any row can issue a
		// request through handleOrderClick.
		presenter = new GetOrderPresenter(context);
		presenter.setView(orderView);
		presenter.initialize();
	}

	private void setupIndicator(InfiniteIndicator indicator){
		// A null or empty banner list hides the carousel. Otherwise one Page is built per banner,
		// in list order, each with this adapter as its click listener.
		if (banners != null &&banners.size() > 0){
			indicator.setVisibility(View.VISIBLE);
			List<Page> children = new ArrayList<>();

			for (int i = 0;i<banners.size();i++){
				children.add(new Page(banners.get(i).getBanner_title(),banners.get(i).getLink_url(),banners.get(i).getBanner_uri(),this));
			}
			configureIndicator(indicator, children);
		}else{
			indicator.setVisibility(View.GONE);
		}
	}
	private void configureIndicator(InfiniteIndicator indicator, List<Page> children) {
		// Installs the Picasso-backed loader, hands over the pages and places the indicator at the
		// center bottom.
		indicator.requestLayout();
		indicator.setImageLoader(new PicassoLoader());
		indicator.a(children);
		indicator.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
		indicator.b();
	}

	@Override
	public int getCount() {
		// The count includes the header row at position 0.
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final OrderItemBean bean = orders.get(position);
		ViewHolderHelper holder = null;

		// Position 0 always renders the header. Each bind refills its counts and banner from
		// orderFinish and bannerVisible, and shows the no-order notice from the first bean's flag.
		if (position == 0) {
			holder = ViewHolderHelper.obtain(context, convertView, parent,R.layout.fragment_main_header, position);
			indicator = holder.findView(R.id.main_infiniteindicator);
			dayCompleteLayout = holder.findView(R.id.ll_day_complete);
			dayOrderLayout = holder.findView(R.id.ll_day_order);
			monthCompleteLayout = holder.findView(R.id.ll_month_complete);
			dayCompleteText = holder.findView(R.id.tv_day_complete);
			dayOrderText = holder.findView(R.id.tv_day_order);
			monthCompleteText = holder.findView(R.id.tv_month_complete);
			noOrderLayout = holder.findView(R.id.ll_no_order);
			bindOrderFinish(orderFinish);
			setBannerVisible(bannerVisible);
			if (bean.isNoOrder()){
				noOrderLayout.setVisibility(View.VISIBLE);
			}else{
				noOrderLayout.setVisibility(View.GONE);
			}

		} else {
			holder = ViewHolderHelper.obtain(context, convertView, parent,
					R.layout.item_main_order_list, position);
			holder.setText2(R.id.item_main_order_title, bean.getTitle());
			holder.setText2(R.id.item_main_order_distance, bean.getDistance());
			TextView crate = holder.findView(R.id.item_main_order_create_date);
			TextView desc = holder.findView(R.id.item_main_order_desc);

			TextView date = holder.findView(R.id.item_main_order_date);
			TextView address = holder.findView(R.id.item_main_order_address);
			TextView institution = holder.findView(R.id.item_main_order_institution);

			TextView priority = holder.findView(R.id.item_main_order_priority);
			ImageView assign = holder.findView(R.id.item_main_order_assign);
			final TextView status = holder.findView(R.id.btn_main_get_order);
			String lo = bean.getLocation() + "";
			// Over 16 characters keeps the first 16 plus "...", so a 17-character location is
			// shown as 19 characters.
			if (lo.length() >16){
				lo = bean.getLocation().substring(0,16) +"...";
			}
			address.setText(lo);
			if(bean.getDispatch_time() >0) {
				crate.setVisibility(View.VISIBLE);
				desc.setVisibility(View.VISIBLE);
				crate.setText(bean.getDispatchTimeStr());
			}else{
				crate.setVisibility(View.GONE);
				desc.setVisibility(View.GONE);
			}
			// Type "1" shows the appointment time, or the creation time when neither a dispatch
			// nor an appointment time is set. Other types show the rule time, or the creation time
			// when the order is undispatched and has one. Otherwise the date is hidden.
			if ("1".equals(bean.getType())){

				if (bean.getAppointment_time() >0){
					date.setVisibility(View.VISIBLE);
					date.setText(bean.getAtimeStr());

				}else if (bean.getDispatch_time() <= 0 && bean.getAppointment_time() <= 0 &&bean.getCreate_time() > 0){
					date.setVisibility(View.VISIBLE);
					date.setText(bean.getCtimeStr());
				}else{
					date.setVisibility(View.GONE);
				}
			}else{
				if (!TextUtils.isEmpty(bean.getRuleTime())){
					date.setVisibility(View.VISIBLE);
					date.setText(bean.getRuleTime());
				}else if(bean.getDispatch_time() <= 0 && bean.getCreate_time() > 0){
					date.setVisibility(View.VISIBLE);
					date.setText(bean.getCtimeStr());
				}else{
					date.setVisibility(View.GONE);
				}
			}

			int ortag = R.string.order_detail_type_failure;
			if ("2".equals(bean.getType())){
				ortag = R.string.order_detail_type_inspect;
			}
			holder.setTextFromRes(R.id.item_main_order_tag,ortag);

			// A null or empty enterprise name hides the institution text.
			if (bean.getEnterprise_name() == null || bean.getEnterprise_name().equals("")){
				institution.setVisibility(View.GONE);
			}else{
				institution.setVisibility(View.VISIBLE);
				institution.setText(bean.getEnterprise_name());
			}

			// Status "5" shows the accept label together with the assign icon; status "4" shows
			// the grab label without the icon.
			if (bean.getStatus().equals("5")) {
				status.setVisibility(View.VISIBLE);
				status.setText("接单");
				assign.setVisibility(View.VISIBLE);
			} else if (bean.getStatus().equals("4")) {
				status.setVisibility(View.VISIBLE);
				status.setText("抢单");
				assign.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getPriority_id())){
				if (bean.getPriority_id().equals("1")){
					priority.setVisibility(View.VISIBLE);
					priority.setText(R.string.timeout_rule_very_urgent);
				}else if (bean.getPriority_id().equals("2")){
					priority.setVisibility(View.VISIBLE);
					priority.setText(R.string.timeout_rule_urgent);
				}else if (bean.getPriority_id().equals("3")){
					priority.setVisibility(View.GONE);
				}else{
					priority.setVisibility(View.GONE);
				}
			}else{
				priority.setVisibility(View.GONE);
			}

			// Each bind installs a new listener that captures this row's bean and position. DOWN
			// and the default branch, MOVE among others, consume the event and keep the pressed
			// look. UP and CANCEL fall through and reset it.
			status.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()){
						case MotionEvent.ACTION_CANCEL:
							pressed = false;
							break;
						case MotionEvent.ACTION_DOWN:
							pressed = true;
							status.setPressed(true);
							return true;
						case MotionEvent.ACTION_UP:
							if (pressed){
								handleOrderClick(bean,position);
							}
							break;
						default:
							return true;
					}
					status.setPressed(false);

					return true;
				}
			});

		}

		return holder.getRootView();
	}

	/**
	 * Status "5" logs an analytics event, then calls loadOrderStatus for type "2" and loadOrder
	 * for other types. Status "4" logs a different event, then calls loadOrderLog for type "2" and
	 * loadOrderDetail for other types. Any other status makes the same calls as "4" without
	 * logging.
	 */
	private void handleOrderClick(OrderItemBean bean,int pos){
		if (bean.getStatus().equals("5")) {
			TCAgent.onEvent(context,"受理");
			if ("2".equals(bean.getType())) {
				presenter.loadOrderStatus(bean.getId(), pos);
			} else {
				presenter.loadOrder(bean.getId(), pos);
			}
		}else if (bean.getStatus().equals("4")) {
			TCAgent.onEvent(context,"抢单");
			if ("2".equals(bean.getType())) {
				presenter.loadOrderLog(bean.getId(), pos);
			} else {
				presenter.loadOrderDetail(bean.getId(), pos);
			}
		}else {
			if ("2".equals(bean.getType())) {
				presenter.loadOrderLog(bean.getId(), pos);

			} else {
				presenter.loadOrderDetail(bean.getId(), pos);
			}
		}
	}
	/**
	 * Returns the index of the first row whose id, turned into a string, equals orderId, or -1 if
	 * none matches. The scan starts at 1 because position 0 is the header row.
	 */
	private int indexOfOrder(String orderId) {
		for (int i = 1; i < orders.size(); i++) {
			if (TextUtils.equals(orderId, String.valueOf(orders.get(i).getId()))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Callback through which the host receives the order list after an order has been taken.
	 */
	public interface GetOrderListener {
		void onOrdersUpdated(List<OrderItemBean> orders);
	}

	/**
	 * Does nothing until the header row has been bound and indicator assigned.
	 */
	public void resumeBanner(){
		if (indicator != null){
			indicator.b();
		}
	}
	// 广告条点击监听
	@Override
	public void a(int position, Page page) {
		LogUtil.logInfo("page clicked position " + position + " pagedata:"
				+ page.a + " url:" + page.b);
		// Pages with an empty page.b are ignored. Otherwise page.a and page.b become the web
		// screen's title and URL extras, and a banner-click event is logged after the screen
		// starts.
		if (TextUtils.isEmpty(page.b))
			return;
		Intent intent = new Intent(context, MyWebActivity.class);
		intent.putExtra("web_title", page.a);
		intent.putExtra("web_url", page.b);
		context.startActivity(intent);
		TCAgent.onEvent(context,"点击Banner");
	}

	/**
	 * Requires the header row to be bound, since it uses the cached layouts and texts. A null bean
	 * leaves the current counts unchanged but still installs the click listeners.
	 */
	public void bindOrderFinish(OrderFinishBean bean){

		if (bean != null){
			dayCompleteText.setText(bean.get_$1()+"");
			dayOrderText.setText(bean.get_$2()+"");
			monthCompleteText.setText(bean.get_$3()+"");
		}

		// Each count opens MainOrderCompleteActivity with its own order_type: "1" for the
		// day-complete count, "2" for the day-order count and "3" for the month count.
		dayCompleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(context, MainOrderCompleteActivity.class);
				intent.putExtra("web_title", "今日完成");
				intent.putExtra("order_type", "1");
				context.startActivity(intent);
			}
		});
		monthCompleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(context, MainOrderCompleteActivity.class);
				intent.putExtra("web_title", "本月完成");
				intent.putExtra("order_type", "3");
				context.startActivity(intent);
			}
		});
		dayOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(context, MainOrderCompleteActivity.class);
				intent.putExtra("web_title", "今日接单");
				intent.putExtra("order_type", "2");
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Replaces the list reference; the new list must also keep a header element at index 0.
	 */
	public void setOrders(List<OrderItemBean> orders){
		this.orders = orders;
		notifyDataSetChanged();
	}

	/**
	 * Needs indicator, so it works only after the header row is bound. Infinite scrolling is
	 * switched on only when there is more than one banner, and setupIndicator still hides the
	 * indicator when no banners are set. Hiding pauses the banner first.
	 */
	public void setBannerVisible(boolean visible){
		if (visible){
			indicator.setVisibility(View.VISIBLE);
			if (banners != null && banners.size() > 1){
				indicator.setInfinite(true);
			}
			setupIndicator(indicator);
		}else{
			pauseBanner();
			indicator.setVisibility(View.GONE);
		}
	}
	/**
	 * Only stores the values; the header applies them on its next bind, which notifyDataSetChanged
	 * triggers.
	 */
	public void setBannerData(boolean visible,List<BannerInfoBean> banners){
		bannerVisible = visible;
		this.banners = banners;
		notifyDataSetChanged();
	}

	public void pauseBanner(){
		if (indicator != null){
			indicator.c();
		}
	}

	public void setOrderFinish(OrderFinishBean bean){
		this.orderFinish = bean;
		notifyDataSetChanged();
	}

	public void cancelRequest(){
		if (presenter != null){
			presenter.onDestroy();
		}
	}
	/**
	 * Image loader for the indicator that accepts a String, a File or an Integer resource id; a
	 * null source loads nothing. Each load is fitted to the ImageView and tagged with the context.
	 */
	private static class PicassoLoader implements ImageLoader {

		@Override
		public void a(Context context, ImageView imageView, Object imageUrl) {
			if (imageUrl == null) {
				return;
			}
			RequestCreator creator = null;
			if (imageUrl instanceof String) {
				creator = Picasso.with(context).load((String) imageUrl);
			} else if (imageUrl instanceof File) {
				creator = Picasso.with(context).load((File) imageUrl);
			} else if (imageUrl instanceof Integer) {
				creator = Picasso.with(context).load((Integer) imageUrl);
			}

			creator.fit().tag(context).into(imageView);
		}
	}
}
