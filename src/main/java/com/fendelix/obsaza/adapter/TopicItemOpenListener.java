/*
 * Opens SoftwareDetailsActivity for the topic captured at bind time using the adapter's context.
 * The apk id is passed as text under "apk_id", turned into a String by the +"" concatenation.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.bean.TopicEntity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

class TopicItemOpenListener implements View.OnClickListener {

    private final TopicEntity topic;
    final AppTopicListAdapter outer;
    TopicItemOpenListener(AppTopicListAdapter outer,TopicEntity topic){
        this.outer = outer;
        this.topic = topic;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.context, SoftwareDetailsActivity.class);
        intent.putExtra("apk_id", topic.getTopic_apk_id()+"");
        outer.context.startActivity(intent);
    }
}
