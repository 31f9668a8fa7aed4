/*
 * Company-description page of the poster editor: it inflates its layout, lets the base class size
 * the info panel, then sizes the logo image from the same width and exposes the description field.
 * The hosting editor activity writes into descriptionEdit directly and later calls fillRequest to
 * copy that text into the save request's remark.
 */
package com.master.vhunter.ui.poster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.library.util.Logger;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;

public class CompanyDescriptionFragment extends BasePosterFragment implements AdapterView.OnItemClickListener,
        FlingGalleryViewPage.OnViewPageItemClickListener {

    private ImageView logoImage;
    public EditText descriptionEdit;

    private void bindCompanyLogo(View view) {
        logoImage = (ImageView) view.findViewById(R.id.ivCompanyIco);
        // Logo height is layoutWidth times 0.62833333, truncated, so a 1020 px width gives 640;
        // this must run after super.bindViews, because layoutWidth is still 0 before that.
        int screenHeight = (int) (layoutWidth * 0.62833333f);
        Logger.warn("wx", "layoutHeight=" + screenHeight);
        ViewGroup.LayoutParams params = logoImage.getLayoutParams();
        params.height = screenHeight;
        logoImage.setLayoutParams(params);
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        bindCompanyLogo(view);
        descriptionEdit = (EditText) view.findViewById(R.id.etCompanyDescription);
    }

    @Override
    public void fillRequest(RequestExpandAct226Bean requestBean) {
        // Reads descriptionEdit, so it must be called only after onCreateView has bound the views.
        requestBean.remark = descriptionEdit.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poster_set_company_fragment, null);
        // Binding comes before initViews so the views and sizes exist when the hook runs.
        bindViews(view);
        initViews();
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
