/*
 * Renders the recorded results of an inspection's KPI list, one row per KPI. The KPI's source type
 * decides which section of a shared row layout is shown. getView recycles rows through a holder,
 * then bindItem hides every section, reveals and fills the one for the KPI's type, and sets the
 * KPI's checked flag from its result list. bindPhotos lays out photo results, using a large grid
 * for one URL and a small grid for several. Tapping a photo opens a pager over all the URLs. The
 * context passed in must be an InspectDetailActivity, because it is cast to one.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.inspect.InspectKpiBean;
import com.zalvolin.operation.model.inspect.InspectKpiValueBean;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InspectedDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<InspectKpiBean> kpis;
    private InspectDetailActivity activity;

    public InspectedDetailAdapter(Context context, List<InspectKpiBean> kpis) {
        this.kpis = kpis;
        // The cast throws ClassCastException for any other context, so this adapter can only be
        // built from that activity.
        this.activity = (InspectDetailActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return kpis.size();
    }
    @Override
    public Object getItem(int position) {
        return kpis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of every section. A row shows at most the one section its KPI's source type
     * picks, and the rest stay GONE.
     */
    static class ViewHolder {
        protected RelativeLayout singleLayout;
        protected TextView singleContent;
        protected ImageView singleSelect;
        protected RelativeLayout multiLayout;
        protected TextView multiContent;
        protected TextView multiResult;
        protected RelativeLayout selectLayout;
        protected TextView selectContent;
        protected TextView selectTag;
        protected RelativeLayout fillLayout;
        protected TextView fillContent;
        protected EditText fillInput;
        protected RelativeLayout suggestionLayout;
        protected TextView commentView;
        protected TextView solveView;
        protected LinearLayout uploadLayout;
        protected ScrollGridView bigPhotoGrid;
        protected ScrollGridView smallPhotoGrid;
        protected TextView picsTitle;
        protected TextView uploadPicsLabel;
        protected RelativeLayout locationLayout;
        protected TextView locationLabel;
        protected TextView locationInput;
    }

    /**
     * Runs first in every bind, so a recycled row shows no section left over from the KPI it held
     * before.
     */
    private void resetSections(ViewHolder viewHolder){
        viewHolder.singleLayout.setVisibility(View.GONE);
        viewHolder.multiLayout.setVisibility(View.GONE);
        viewHolder.selectLayout.setVisibility(View.GONE);
        viewHolder.fillLayout.setVisibility(View.GONE);
        viewHolder.suggestionLayout.setVisibility(View.GONE);
        viewHolder.uploadLayout.setVisibility(View.GONE);
        viewHolder.locationLayout.setVisibility(View.GONE);
    }

    /**
     * Binding also writes back, because each branch sets the KPI's checked flag from its result,
     * so flags change only for KPIs the list has bound. A source type outside "1" to "7" leaves
     * every section hidden. A null source type throws on equals.
     */
    private void bindItem(final ViewHolder viewHolder,final int position){
        resetSections(viewHolder);
        final String sourceType = kpis.get(position).getSource_type();
        // For type "1", any non-empty result marks the KPI checked and shows the selected icon. An
        // empty result shows the unselected icon.
        if (sourceType.equals("1")){
            viewHolder.singleLayout.setVisibility(View.VISIBLE);
            viewHolder.singleContent.setText(kpis.get(position).getKpi_name());
            if (kpis.get(position).getResult().size() > 0){
                viewHolder.singleSelect.setImageResource(R.mipmap.ic_selected);
                kpis.get(position).setChecked(true);
            }else{
                viewHolder.singleSelect.setImageResource(R.mipmap.ic_unselect);
                kpis.get(position).setChecked(false);
            }
        }else if (sourceType.equals("3")){
            viewHolder.multiLayout.setVisibility(View.VISIBLE);
            viewHolder.multiContent.setText(kpis.get(position).getKpi_name());
            if (kpis.get(position).getResult().size() > 0){
                // 设置显示的结果的文字
                kpis.get(position).setChecked(true);
                // Each result ID is matched against the value list, and the first match's text is
                // appended with two trailing spaces. IDs with no match add nothing. Result [b, a]
                // with values a→"X" and b→"Y" gives "Y  X  ".
                List<String> result = (List<String>) kpis.get(position).getResult();
                StringBuffer sb = new StringBuffer();
                for (String singleID : result){
                    for (int i = 0; i < kpis.get(position).getValues().size(); i++) {
                        if (singleID.equals(kpis.get(position).getValues().get(i).getId())){
                            sb.append(kpis.get(position).getValues().get(i).getKpi_value()+"  ");
                            break;
                        }
                    }
                }
                viewHolder.multiResult.setText(sb.toString());
            }else{
                kpis.get(position).setChecked(false);
                viewHolder.multiResult.setText("");
            }
        }else if (sourceType.equals("2")){
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
            viewHolder.selectContent.setText(kpis.get(position).getKpi_name());
            //collect the option values
            List<String> tags = new ArrayList<>();
            for (InspectKpiValueBean type : kpis.get(position).getValues()){
                tags.add(type.getKpi_value());
            }

            // The tag is cleared first so a recycled row never shows a previous KPI's choice. With
            // an empty result the checked flag is left as it was.
            viewHolder.selectTag.setText("");
            if (kpis.get(position).getResult().size()>0){
                boolean changed = false;
                // Walks the options in value order, and the first option whose ID appears in the
                // result becomes the only tag shown. If no option ID is in the result, the KPI is
                // marked unchecked.
                for (int i = 0; i < tags.size(); i++) {
                    List<String> res = kpis.get(position).getResult();
                    if(res.contains(kpis.get(position).getValues().get(i).getId())){
                        changed = true;
                        viewHolder.selectTag.setText(kpis.get(position).getValues().get(i).getKpi_value());
                        break;
                    }
                }
                if (changed){
                    kpis.get(position).setChecked(true);
                }else {
                    kpis.get(position).setChecked(false);
                }
            }
        }else if (sourceType.equals("4")){
            viewHolder.fillLayout.setVisibility(View.VISIBLE);
            viewHolder.fillContent.setText(kpis.get(position).getKpi_name());
            // The input is cleared before binding. Only the first result entry is used, and an
            // empty first entry counts as unchecked.
            viewHolder.fillInput.setText("");
            if (kpis.get(position).getResult().size() > 0){
                if (!TextUtils.isEmpty(kpis.get(position).getResult().get(0))){
                    viewHolder.fillInput.setText(kpis.get(position).getResult().get(0));
                    kpis.get(position).setChecked(true);
                }else{
                    kpis.get(position).setChecked(false);
                }
            }else{
                kpis.get(position).setChecked(false);
            }
        }else if (sourceType.equals("5")){
            viewHolder.suggestionLayout.setVisibility(View.VISIBLE);
            viewHolder.commentView.setText(kpis.get(position).getKpi_name());
            // Follows the same rule as the fill section: the first result entry fills the text,
            // and an empty or missing entry leaves the text blank and the KPI unchecked.
            viewHolder.solveView.setText("");
            if (kpis.get(position).getResult().size() > 0){
                if (!TextUtils.isEmpty(kpis.get(position).getResult().get(0))){
                    viewHolder.solveView.setText(kpis.get(position).getResult().get(0));
                    kpis.get(position).setChecked(true);
                }else{
                    kpis.get(position).setChecked(false);
                }
            }else{
                kpis.get(position).setChecked(false);
            }
        }else if (sourceType.equals("6")){
            // The photo title is set only for a non-empty name. Otherwise it keeps whatever text
            // the recycled row or the layout already had.
            if (!TextUtils.isEmpty(kpis.get(position).getKpi_name())) {
                viewHolder.picsTitle.setText(kpis.get(position).getKpi_name());
            }
            if (kpis.get(position).getResult().size() > 0) {
                viewHolder.uploadLayout.setVisibility(View.VISIBLE);
                // A single-entry result is treated as comma-separated URLs and replaced in the KPI
                // by the split list. "u1,u2" becomes two entries, so later binds of this KPI skip
                // the split. Results with several entries are used as stored.
                if (kpis.get(position).getResult().size() == 1){
                    List<String> list = Arrays.asList(kpis.get(position).getResult().get(0).split(","));
                    ArrayList<String> result = new ArrayList<>();
                    for (String url : list){
                        result.add(url);
                    }
                    kpis.get(position).setResult(result);
                }

                bindPhotos(viewHolder, (ArrayList<String>) kpis.get(position).getResult());
                kpis.get(position).setChecked(true);
            }else{
                // With no result the upload section stays visible, but both photo grids are
                // hidden.
                viewHolder.uploadLayout.setVisibility(View.VISIBLE);
                viewHolder.bigPhotoGrid.setVisibility(View.GONE);
                viewHolder.smallPhotoGrid.setVisibility(View.GONE);
                kpis.get(position).setChecked(false);
            }
        }else if (sourceType.equals("7")){
            if (!TextUtils.isEmpty(kpis.get(position).getKpi_name())) {
                viewHolder.locationLabel.setText(kpis.get(position).getKpi_name());
            }
            // The location section is shown in all three cases. Only a non-empty first result
            // entry fills the text and marks the KPI checked.
            if (kpis.get(position).getResult().size() > 0){
                if (!TextUtils.isEmpty(kpis.get(position).getResult().get(0))){
                    viewHolder.locationLayout.setVisibility(View.VISIBLE);
                    viewHolder.locationInput.setText(kpis.get(position).getResult().get(0));
                    kpis.get(position).setChecked(true);
                }else{
                    viewHolder.locationLayout.setVisibility(View.VISIBLE);
                    viewHolder.locationInput.setText("");
                    kpis.get(position).setChecked(false);
                }
            }else{
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.locationInput.setText("");
                kpis.get(position).setChecked(false);
            }
        }
    }

    /**
     * A null or empty list returns at once and leaves the grids' visibility as bindItem set it.
     * One URL goes to the big grid, and two or more go to the small grid, with the other grid
     * hidden.
     */
    private void bindPhotos(ViewHolder viewHolder, final ArrayList<String> photoUrls){
        if (photoUrls == null || photoUrls.size() == 0){
            return;
        }

        if (photoUrls.size() > 1){
            viewHolder.bigPhotoGrid.setVisibility(View.GONE);
            viewHolder.smallPhotoGrid.setVisibility(View.VISIBLE);
            viewHolder.smallPhotoGrid.setAdapter(new OrderDetailImageGridAdapter(activity,photoUrls));
            // photoUrls is final, so the listener captures the list bound here. It sends the whole
            // list as "urls" and the tapped index as "position".
            viewHolder.smallPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, NetImageViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls",photoUrls);
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
            });
        }else if(photoUrls.size() == 1){
            viewHolder.bigPhotoGrid.setVisibility(View.VISIBLE);
            viewHolder.smallPhotoGrid.setVisibility(View.GONE);
            viewHolder.bigPhotoGrid.setAdapter(new OrderDetailImageGridAdapter(activity,photoUrls));
            // This listener sends the same extras as the small grid's, so with one URL the
            // position is always 0.
            viewHolder.bigPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, NetImageViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls",photoUrls);
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
            });
        }else{
            return;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the row with no parent and looks up every section's views once, storing them in
        // the holder kept as the row's tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_inspected_list,null);
            viewHolder = new ViewHolder();
            viewHolder.singleLayout = (RelativeLayout) convertView.findViewById(R.id.item_inspect_layout_single);
            viewHolder.singleContent = (TextView) convertView.findViewById(R.id.item_inspect_content_single);
            viewHolder.singleSelect = (ImageView) convertView.findViewById(R.id.inspect_select_single);
            viewHolder.multiLayout = (RelativeLayout) convertView.findViewById(R.id.item_inspect_layout_multi);
            viewHolder.multiContent = (TextView) convertView.findViewById(R.id.item_inspect_content_multi);
            viewHolder.multiResult = (TextView) convertView.findViewById(R.id.item_inspect_result_multi);
            viewHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.item_inspect_layout_select);
            viewHolder.selectContent = (TextView) convertView.findViewById(R.id.item_inspect_content_select);
            viewHolder.selectTag = (TextView) convertView.findViewById(R.id.select_tag_flowlayout);
            viewHolder.fillLayout = (RelativeLayout) convertView.findViewById(R.id.item_inspect_layout_fill);
            viewHolder.fillContent = (TextView) convertView.findViewById(R.id.item_inspect_content_fill);
            viewHolder.fillInput = (EditText) convertView.findViewById(R.id.et_inspect_content_fill);
            viewHolder.suggestionLayout = (RelativeLayout) convertView.findViewById(R.id.inspect_detail_suggestion);
            viewHolder.commentView = (TextView) convertView.findViewById(R.id.order_detail_inspect_comment);
            viewHolder.solveView = (TextView) convertView.findViewById(R.id.et_order_detail_solve);
            viewHolder.uploadLayout = (LinearLayout) convertView.findViewById(R.id.inspecting_upload_pics_layout);
            viewHolder.picsTitle = (TextView) convertView.findViewById(R.id.tv_fail_order_pics);
            viewHolder.uploadPicsLabel = (TextView) convertView.findViewById(R.id.tv_fail_order_upload_pics);
            viewHolder.smallPhotoGrid = (ScrollGridView) convertView.findViewById(R.id.order_photo_grid_view_small);
            viewHolder.bigPhotoGrid = (ScrollGridView) convertView.findViewById(R.id.order_photo_grid_view_big);
            viewHolder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.operator_location_layout);
            viewHolder.locationLabel = (TextView) convertView.findViewById(R.id.inspect_detail_location);
            viewHolder.locationInput = (TextView) convertView.findViewById(R.id.inspect_detail_location_input);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for both fresh and recycled rows, after the holder is resolved, so every row is
        // fully rebound from its KPI.
        bindItem(viewHolder,position);
        return convertView;
    }
}
