/*
 * Builds, all in code, a feedback overlay with two bottom-aligned panels that start GONE and are
 * handed out through getters. The pre-option panel is a fixed 100dp strip with a back image at its
 * top right and two stacked text lines. The report panel stacks a swipe container of labelled Age,
 * Gender and Reason wheel rows above a grey button bar holding cancel and submit images and an
 * error text. The constructor's order matters: the report panel must exist before the button bar
 * is added to it, and the button bar needs its id before the swipe container is placed above it.
 * Rows are placed through the shared dividerRow field, so they must be built age, gender, reason.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.sdk.utils.DimensionUtils;

public class TellalinInfoWindowLayout extends RelativeLayout {
    private RelativeLayout infoContainer;
    private RelativeLayout preOptionContainer;
    private RelativeLayout reportContainer;
    private RelativeLayout buttonContainer;
    private RelativeLayout swipeContainer;
    private ImageView cancelFeedbackImage;
    private ImageView submitFeedbackImage;
    private TextView errorText;
    private ImageView preOptionBackImage;
    private TextView webRedirectText;
    private TextView reportText;
    private WheelPicker ageWheel;
    private WheelPicker genderWheel;
    private WheelPicker reasonWheel;

    private LinearLayout dividerRow;
    /**
     * Holds the divider made by the latest createDividerRow call; the gender and reason rows
     * anchor below whatever it holds when they are built.
     */
    private Context context;

    /**
     * Fixed ids let RelativeLayout rules point at these views; divider rows get their row id plus
     * 100, so 1104 and 1105 for age and gender, clear of 1001 to 1006.
     */
    private int preOptionBackId = 1001;
    private int swipeContainerId = 1002;
    private int buttonContainerId = 1003;
    private int ageRowId=1004;
    private int genderRowId=1005;
    private int reasonRowId=1006;
    public TellalinInfoWindowLayout(Context context ) {
        super(context);
        this.context = context;

        // Created here, before initButtonContainer, because that method adds the button bar into
        // this container.
        reportContainer = new RelativeLayout(context);

        // Must run before initReportContainer, whose ABOVE rule reads buttonContainer's id;
        // reversing them would dereference a null buttonContainer.
        initButtonContainer();
        // The pre-option panel is added to this layout before the report panel, so if both were
        // visible the report panel, as the later child, is drawn on top.
        initPreOptionView();
        initReportContainer();
    }


    /**
     * Builds a thin two-segment line placed below the view with the given id; the caller has to
     * add it to the same RelativeLayout as that view for the BELOW rule to resolve. It also
     * overwrites dividerRow.
     */
    private View createDividerRow(int id){

        dividerRow = new LinearLayout(context);
        // For the age row 1004 this gives 1104, which createGenderRow then reads back through
        // dividerRow.
        dividerRow.setId(id+100);
        dividerRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams redDividerRowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        redDividerRowParams.addRule(RelativeLayout.BELOW,id);
        dividerRow.setLayoutParams(redDividerRowParams);

        View cv = new View(context);
        cv.setBackgroundColor(Color.parseColor("#000000"));
        // With width 0 the two segments split the free width 0.25 to 0.75 after their 10dp side
        // margins, so 400px of free width becomes 100px and 300px.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, DimensionUtils.dpToPx(context,1),0.25f);
        mLayoutParams.setMargins(DimensionUtils.dpToPx(context,10), 0,DimensionUtils.dpToPx(context,10), 0);
        cv.setLayoutParams(mLayoutParams);
        // INVISIBLE rather than GONE, so the left quarter still takes its space and only the right
        // three quarters show a black line.
        cv.setVisibility(View.INVISIBLE);
        dividerRow.addView(cv);

        View cv2 = new View(context);
        cv2.setBackgroundColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(0, DimensionUtils.dpToPx(context,1),0.75f);
        mLayoutParams2.setMargins(DimensionUtils.dpToPx(context,10), 0,DimensionUtils.dpToPx(context,10), 0);
        cv2.setLayoutParams(mLayoutParams2);
        dividerRow.addView(cv2);

        return dividerRow;
    }


    /**
     * First row, with no BELOW rule, so it sits at the top of swipeContainer; its divider is
     * stored in dividerRow for the gender row.
     */
    private void createAgeRow(){
        LinearLayout ageRow = new LinearLayout(context);
        ageRow.setId(ageRowId);
        ageRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams redAgeRowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Age row has 10dp above and 15dp below; the gender row uses 15dp on both sides.
        redAgeRowParams.setMargins(0, DimensionUtils.dpToPx(context,10), 0,DimensionUtils.dpToPx(context,15));
        ageRow.setLayoutParams(redAgeRowParams);
        swipeContainer.addView(ageRow);


        TextView ageText=new TextView(context);
        ageText.setTextColor(getResources().getColor(android.R.color.black));
        ageText.setText("Age");
        ageText.setTypeface(null, Typeface.NORMAL);
        ageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The label takes 0.2 of the row width and the wheel container 0.8, with the label filling
        // the row height and centred vertically.
        LinearLayout.LayoutParams labelTextParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,0.2f);
        labelTextParams.setMargins(DimensionUtils.dpToPx(context,10), 0,0,0);
        ageText.setLayoutParams(labelTextParams);
        ageRow.addView(ageText);

        RelativeLayout ageWheelContainer=new RelativeLayout(context);
        ageWheelContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ageWheelContainerParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,0.8f);
        ageWheelContainer.setLayoutParams(ageWheelContainerParams);
        ageRow.addView(ageWheelContainer);


        // The three wheels repeat the same colours, text size 16, offset 0 and selection 0 in each
        // builder, so a change to their look has to be made in all three.
        ageWheel=new WheelPicker(context);
        ageWheel.setSelectedTextColor("#000000");
        ageWheel.setDefaultTextColor("#C0C0C0");
        ageWheel.setItemTextSize(16);
        ageWheel.setOffset(0);
        ageWheel.setSeletion(0);
        RelativeLayout.LayoutParams ageWheelParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ageWheelParams.addRule(CENTER_IN_PARENT);
        ageWheelParams.setMargins(0,DimensionUtils.dpToPx(context,5),0,DimensionUtils.dpToPx(context,5));
        ageWheel.setLayoutParams(ageWheelParams);
        ageWheelContainer.addView(ageWheel);


        swipeContainer.addView(createDividerRow(ageRow.getId()));
    }


    /**
     * Reads dividerRow, so it must follow createAgeRow; called first, dividerRow would still be
     * null and getId would throw.
     */
    private void createGenderRow(){
        LinearLayout genderRow = new LinearLayout(context);
        genderRow.setId(genderRowId);
        genderRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams redGenderRowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Resolves to 1104, the age divider, so the vertical order is age row, divider, gender
        // row.
        redGenderRowParams.addRule(RelativeLayout.BELOW,dividerRow.getId());
        redGenderRowParams.setMargins(0, DimensionUtils.dpToPx(context,15), 0,DimensionUtils.dpToPx(context,15));
        genderRow.setLayoutParams(redGenderRowParams);
        swipeContainer.addView(genderRow);



        TextView genderText=new TextView(context);
        genderText.setTextColor(getResources().getColor(android.R.color.black));
        genderText.setText("Gender");
        genderText.setTypeface(null, Typeface.NORMAL);
        genderText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams genderTextTextParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,0.2f);
        genderTextTextParams.setMargins(DimensionUtils.dpToPx(context,10), 0,0,0);
        genderText.setLayoutParams(genderTextTextParams);
        genderRow.addView(genderText);

        RelativeLayout genderWheelContainer=new RelativeLayout(context);
        genderWheelContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams genderWheelContainerParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,0.8f);
        genderWheelContainer.setLayoutParams(genderWheelContainerParams);
        genderRow.addView(genderWheelContainer);


        genderWheel=new WheelPicker(context);
        genderWheel.setSelectedTextColor("#000000");
        genderWheel.setDefaultTextColor("#C0C0C0");
        genderWheel.setItemTextSize(16);
        genderWheel.setOffset(0);
        genderWheel.setSeletion(0);
        RelativeLayout.LayoutParams genderWheelParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderWheelParams.addRule(CENTER_IN_PARENT);
        genderWheelParams.setMargins(0,DimensionUtils.dpToPx(context,5),0,DimensionUtils.dpToPx(context,5));
        genderWheel.setLayoutParams(genderWheelParams);
        genderWheelContainer.addView(genderWheel);


        // This gender divider, id 1105, replaces dividerRow and is what the reason row anchors
        // below.
        swipeContainer.addView(createDividerRow(genderRow.getId()));
    }


    /**
     * Last row: it sits below the gender divider through dividerRow and adds no divider of its
     * own, ending with a 10dp bottom margin instead of 15dp.
     */
    private void createReasonRow(){
        LinearLayout reasonRow = new LinearLayout(context);
        reasonRow.setId(reasonRowId);
        reasonRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams reasonRowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        reasonRowParams.addRule(RelativeLayout.BELOW,dividerRow.getId());
        reasonRowParams.setMargins(0, DimensionUtils.dpToPx(context,15), 0,DimensionUtils.dpToPx(context,10));
        reasonRow.setLayoutParams(reasonRowParams);
        swipeContainer.addView(reasonRow);


        TextView reasonText=new TextView(context);
        reasonText.setTextColor(getResources().getColor(android.R.color.black));
        reasonText.setText("Reason");
        reasonText.setTypeface(null, Typeface.NORMAL);
        reasonText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams reasonTextParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,0.2f);
        reasonTextParams.setMargins(DimensionUtils.dpToPx(context,10), 0,0,0);
        reasonText.setLayoutParams(reasonTextParams);
        reasonRow.addView(reasonText);

        RelativeLayout reasonWheelContainer=new RelativeLayout(context);
        reasonWheelContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams reasonWheelContainerParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,0.8f);
        reasonWheelContainer.setLayoutParams(reasonWheelContainerParams);
        reasonRow.addView(reasonWheelContainer);


        reasonWheel=new WheelPicker(context);
        reasonWheel.setSelectedTextColor("#000000");
        reasonWheel.setDefaultTextColor("#C0C0C0");
        reasonWheel.setItemTextSize(16);
        reasonWheel.setOffset(0);
        reasonWheel.setSeletion(0);
        RelativeLayout.LayoutParams reasonWheelParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reasonWheelParams.addRule(CENTER_IN_PARENT);
        reasonWheelParams.setMargins(0,DimensionUtils.dpToPx(context,5),0,DimensionUtils.dpToPx(context,5));
        reasonWheel.setLayoutParams(reasonWheelParams);
        reasonWheelContainer.addView(reasonWheel);

    }


    /**
     * Lays out the pre-option strip, a white panel at the bottom of this layout, added GONE; this
     * class sets no bitmap or click handling on its back image.
     */
    public void initPreOptionView(){
        preOptionContainer = new RelativeLayout(context);
        preOptionContainer.setVisibility(View.GONE);
        preOptionContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
        // Fixed 100dp height, while the report panel wraps its content.
        LayoutParams parentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DimensionUtils.dpToPx(context,100));
        parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        preOptionContainer.setLayoutParams(parentParams);
        addView(preOptionContainer);


        preOptionBackImage=new ImageView(context);
        preOptionBackImage.setId(preOptionBackId);
        // A 22dp square pinned to the top right, inset 5dp from the top and right edges.
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,22),DimensionUtils.dpToPx(context,22));
        closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeImageParams.setMargins(0,DimensionUtils.dpToPx(context,5),DimensionUtils.dpToPx(context,5),0);
        preOptionBackImage.setLayoutParams(closeImageParams);
        preOptionContainer.addView(preOptionBackImage);


        LinearLayout textContainer=new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textContainerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        textContainerParams.setMargins(DimensionUtils.dpToPx(context,5), 0, 0, 0);
        textContainerParams.addRule(RelativeLayout.LEFT_OF, preOptionBackImage.getId());
        // LEFT_OF and BELOW make the text column end at the back image's left edge and start under
        // its bottom, 5 + 22 = 27dp down, leaving 100 - 27 = 73dp; the two weight-1 texts with
        // height 0 split that into about 36.5dp each.
        textContainerParams.addRule(RelativeLayout.BELOW, preOptionBackImage.getId());
        textContainer.setLayoutParams(textContainerParams);
        preOptionContainer.addView(textContainer);


        webRedirectText=new TextView(context);
        webRedirectText.setText("Ads Powered By Northwind");
        webRedirectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        webRedirectText.setGravity(Gravity.FILL_HORIZONTAL|Gravity.CLIP_HORIZONTAL);
        webRedirectText.setTextColor(getResources().getColor(android.R.color.black));
        LinearLayout.LayoutParams preTellalinTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1.0f);
        webRedirectText.setLayoutParams(preTellalinTextParams);
        textContainer.addView(webRedirectText);


        reportText=new TextView(context);
        reportText.setText("Report this Ad");
        reportText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        reportText.setGravity(Gravity.CENTER_VERTICAL);
        reportText.setTextColor(getResources().getColor(android.R.color.black));
        LinearLayout.LayoutParams reportTextParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1.0f);
        reportText.setLayoutParams(reportTextParam);
        textContainer.addView(reportText);

    }



    /**
     * Needs reportContainer from the constructor and buttonContainer from initButtonContainer. The
     * panel wraps its content, so its height is the swipe rows plus the button bar, and it starts
     * GONE.
     */
    public void initReportContainer(){
        reportContainer.setVisibility(View.GONE);
        reportContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reportContainer.setLayoutParams(parentParams);
        addView(reportContainer);


        swipeContainer = new RelativeLayout(context);
        swipeContainer.setId(swipeContainerId);
        LayoutParams swipeContainerParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The swipe container sits above the button bar, so the wheel rows and the cancel/submit
        // bar do not overlap.
        parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        swipeContainerParam.addRule(RelativeLayout.ABOVE,buttonContainer.getId());
        swipeContainer.setLayoutParams(swipeContainerParam);
        reportContainer.addView(swipeContainer);

         // Order is required: each later row anchors below the divider stored by the row before.
         createAgeRow();
         createGenderRow();
         createReasonRow();

    }

    /**
     * Builds the grey bar at the bottom of reportContainer: a 26dp cancel image on the left, a
     * 26dp submit image on the right and an empty error text centred between them. No bitmaps,
     * text or listeners are set here; the getters return these views.
     */
    public void initButtonContainer(){
        buttonContainer = new RelativeLayout(context);
        // The id is what initReportContainer's ABOVE rule uses to keep the swipe container over
        // this bar.
        buttonContainer.setId(buttonContainerId);
        buttonContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
        LayoutParams buttonContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonContainer.setLayoutParams(buttonContainerParams);
        reportContainer.addView(buttonContainer);

        //cancel
        cancelFeedbackImage = new ImageView(context);
        RelativeLayout.LayoutParams closeImgMacParams = new RelativeLayout.LayoutParams
                (DimensionUtils.dpToPx(context,26),DimensionUtils.dpToPx(context,26));
        closeImgMacParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Cancel is inset 10dp from the left edge, while submit is inset only 5dp from the right.
        closeImgMacParams.setMargins(DimensionUtils.dpToPx(context,10),DimensionUtils.dpToPx(context,5),0,DimensionUtils.dpToPx(context,5));
        cancelFeedbackImage.setLayoutParams(closeImgMacParams);
        buttonContainer.addView(cancelFeedbackImage);

        submitFeedbackImage = new ImageView(context);
        RelativeLayout.LayoutParams submitImageMrcParams = new RelativeLayout.LayoutParams
                (DimensionUtils.dpToPx(context,26),DimensionUtils.dpToPx(context,26));
        submitImageMrcParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Submit's 10dp bottom margin against cancel's 5dp means submit reserves 5 + 26 + 10 =
        // 41dp of height and cancel 36dp.
        submitImageMrcParams.setMargins(0,DimensionUtils.dpToPx(context,5),DimensionUtils.dpToPx(context,5),DimensionUtils.dpToPx(context,10));
        submitFeedbackImage.setLayoutParams(submitImageMrcParams);
        buttonContainer.addView(submitFeedbackImage);

        errorText=new TextView(context);
        RelativeLayout.LayoutParams errorTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        errorTextParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        errorTextParam.setMargins(0, DimensionUtils.dpToPx(context,5), DimensionUtils.dpToPx(context,5), DimensionUtils.dpToPx(context,5));
        errorText.setLayoutParams(errorTextParam);
        buttonContainer.addView(errorText);

    }


    public ImageView getImgCancelFeedback() {
        return cancelFeedbackImage;
    }

    public ImageView getImgSubmitFeedback() {
        return submitFeedbackImage;
    }

    /**
     * Returns this layout itself, typed as RelativeLayout.
     */
    public RelativeLayout getParentContainer() {
        return this;
    }

    public RelativeLayout getTellalinButtonContainer() {
        return buttonContainer;
    }

    public TextView getTellalinErrorText() {
        return errorText;
    }

    public ImageView getTellalinImgViewPreOptionBack() {
        return preOptionBackImage;
    }

    public RelativeLayout getTellalinInfoContainer() {
        return infoContainer;
    }

    public RelativeLayout getTellalinPreOptionContainer() {
        return preOptionContainer;
    }

    public RelativeLayout getTellalinReportContainer() {
        return reportContainer;
    }

    public TextView getTellalinReportText() {
        return reportText;
    }

    public TextView getTellalinWebRedirect() {
        return webRedirectText;
    }

    public RelativeLayout getRltvLayoutSwipeContainer() {
        return swipeContainer;
    }

    /**
     * The three wheel getters return the pickers made by the row builders, which the constructor
     * runs, so they are set once construction finishes.
     */
    public WheelPicker getWheelAgeSwipe() {
        return ageWheel;
    }

    public WheelPicker getWheelGenderSwipe() {
        return genderWheel;
    }

    public WheelPicker getWheelReasonSwipe() {
        return reasonWheel;
    }
}
