/*
 * Shows one push or news item with its time, title and text. create packs the item as JSON into
 * the arguments, and onActivityCreated reads it back and colours the views by kind. It then either
 * fills the text right away or, for news, asks the server for articles. When the article reply
 * arrives on the bus, a matching article replaces the item and is shown. Closing marks push items
 * read and then hides the dialog through the activity.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.SoundIntentService;
import ru.aldera.hivetaxidriverapp.bus.BusWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.network.WSCarFleetNews;
import ru.aldera.hivetaxidriverapp.network.models.WS_Article;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FModelObjPushNews extends BaseArgsFragment
{
    //region Data
    @InjectView(R.id.title_toolbar)
    TextView titleToolbar;
    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.message)
    TextView message;

    @InjectView(R.id.close)
    TextView messageClose;

    @InjectView(R.id.body)
    FrameLayout body;

    /**
     * The item on screen. It is set from the arguments in onActivityCreated and can be replaced by
     * a server article in onBusWSCarFleetNews.
     */
    private PushNews model;
    //endregion

    //region Creation
    public static BaseArgsFragment create(PushNews modelObjPushNews)
    {
        // The item travels as a JSON string under the key "modelObjPushNews", and
        // onActivityCreated reads it back with the same key.
        return new FModelObjPushNews().withViewId(R.layout.f_push_model)
                .withString("modelObjPushNews", new Gson().toJson(modelObjPushNews));
    }
    //endregion

    //region Life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null)
        {
            String modelJson = getArguments().getString("modelObjPushNews");
            // Gson builds a new PushNews from the stored JSON, so changes to model never reach the
            // caller's object.
            model = new Gson().fromJson(modelJson, PushNews.class);

            // kinds 0 and 2 are shown as push messages, kind 1 as news
            switch(model.kind)
            {
                case 0:
                case 2:
                    titleToolbar.setText(getString(R.string.title_push_object));
                    body.setBackgroundColor(getColorCompat(R.color.bg_push_normal));
                    messageClose.setBackgroundColor(getColorCompat(R.color.bg_push_normal));

                    updateViews();
                    break;
                // The news text is not filled here. updateViews runs for news only once a
                // non-empty article reply arrives.
                case 1:
                    body.setBackgroundColor(getColorCompat(R.color.bg_news_normal));
                    titleToolbar.setText(getString(R.string.title_object_news));
                    messageClose.setBackgroundColor(getColorCompat(R.color.bg_news_normal));
                    // Requests articles with the argument 50. The reply comes back through
                    // onBusWSCarFleetNews.
                    WSCarFleetNews.request(50);
                    break;
                default:
                    break;
            }
            // A sound plays for every kind, including unknown ones. The flag is true only for kind
            // 0, so kind 2, for example, passes false.
            SoundIntentService.playPush(getWorkActivity(), model.kind == 0);
        }
    }


    @Override
    public boolean isBackHandled()
    {
        return true;
    }
    //endregion

    //region EventBus
    @Subscribe
    public void onBusWSCarFleetNews(BusWSCarFleetNews busMessage)
    {
        // Replies that come while the fragment is not visible are dropped, and model stays
        // unchanged.
        if(isVisible())
        {
            ArrayList<WS_Article> articles = busMessage.result;
            // A null or empty reply leaves the views as they are.
            if(articles != null && articles.size() != 0)
            {
                for(WS_Article article : articles)
                {
                    // longValue() unboxes articleId, so an article with a null id throws here. On
                    // a match, the stored item (keyed by its time) is marked viewed before the
                    // model is replaced by the server article.
                    boolean found = model.articleId == article.articleId.longValue();
                    if(found)
                    {
                        App.instance.getTrackingDatabase().markPushRead(model.time);
                        model = article.getModelObjPushNews();
                    }
                }
                // Runs after the scan whether or not anything matched. For example, if
                // model.articleId is 7 and the reply holds ids 3 and 9, model stays as it is and
                // the original item is shown.
                updateViews();
            }
        }
    }
    //endregion

    private void updateViews()
    {
        // A null title hides the title view instead of showing an empty line.
        if(model.title == null)
        {
            title.setVisibility(View.GONE);
        }
        else
        {
            title.setText(model.title);
            title.setVisibility(View.VISIBLE);
        }
        time.setText(model.getTimeText());
        message.setText(model.text);
    }

    @OnClick(R.id.close)
    public void onCloseClick()
    {
        if(model.kind == 0)
            App.instance.getTrackingDatabase().markPushRead(model.time);

        // Kinds 0 and 2 mark the stored item read, keyed by its time. Kind 1 and any other kind
        // stay unread on close.
        switch(model.kind)
        {
            case 0:
            case 2:
                App.instance.getTrackingDatabase().markPushRead(model.time);
                break;
            default:
                break;
        }
        // The dialog is hidden for every kind, after any marking is done.
        getWorkActivity().hideDialog();
    }
}
