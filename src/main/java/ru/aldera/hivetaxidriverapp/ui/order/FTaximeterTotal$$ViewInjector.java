/*
 * Looks up each view the taximeter fragment uses in a source object through ButterKnife's Finder,
 * casts it and stores it in the matching field of an FTaximeterTotal, and attaches click listeners
 * to five of those views. inject has to run on an inflated layout, which
 * FTaximeterTotal.onCreateView does right after inflating. reset sets every one of those fields
 * back to null so the fragment stops holding the views. The three fare views (short name, route
 * indicator, time indicator) each get their own listener class, all described as bound to
 * onRouteTimeTarif, while the idle button and the cont_rel container are described as bound to
 * onIdleButtonClicked and onContRel.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

/** <p>Binds {@link FTaximeterTotal}’s views and click listeners.</p> */
public class FTaximeterTotal$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so an id missing from the layout fails at once with
   * the quoted field and method description. Both the portrait and the landscape layout must
   * therefore contain every id used here.
   */
  public static void inject(ButterKnife.Finder finder, FTaximeterTotal target, Object source) {
    target.owsInprogressMoney = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_money, "field 'owsInprogressMoney'");
    target.owsInprogressTimeMin = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_time_min, "field 'owsInprogressTimeMin'");
    target.owsInprogressTimeSec = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_time_sec, "field 'owsInprogressTimeSec'");
    target.owsInprogressMoneyKop = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_money_kop, "field 'owsInprogressMoneyKop'");
    target.owsInprogressDist = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_dist, "field 'owsInprogressDist'");
    target.owsInprogressSpeedKmh = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_dist_km, "field 'owsInprogressSpeedKmh'");
    // This local is reused for the views that need a field and a click listener, so the same
    // lookup result serves both.
    View view;
    view = finder.findRequiredView(source, R.id.ows_inprogress_fare_short_name, "field 'owsInprogressFareShortName' and method 'onRouteTimeTarif'");
    target.owsInprogressFareShortName = (TextView) view;
    view.setOnClickListener(new TotalClickRouteTimeTarifListener(target));
    target.ttGeoZone = (TextView) finder.findRequiredView(source, R.id.tt_geozone, "field 'ttGeoZone'");
    view = finder.findRequiredView(source, R.id.tt_fare_route_indicator, "field 'ttRouteIndicator' and method 'onRouteTimeTarif'");
    target.ttRouteIndicator = (ImageView) view;
    view.setOnClickListener(new TotalClickRouteTimeTarifAltListener(target));
    view = finder.findRequiredView(source, R.id.tt_fare_time_indicator, "field 'ttTimeIndicator' and method 'onRouteTimeTarif'");
    target.ttTimeIndicator = (ImageView) view;
    view.setOnClickListener(new TotalClickRouteTimeTarifThirdListener(target));
    target.ttButtonIcStatus = (ImageView) finder.findRequiredView(source, R.id.tt_button_ic_status, "field 'ttButtonIcStatus'");
    target.ttIdleTime = (TextView) finder.findRequiredView(source, R.id.tt_idle_time, "field 'ttIdleTime'");
    // No cast is applied here, because the field is declared as a plain View and any view type
    // with this id fits.
    target.ttViewCorrect = finder.findRequiredView(source, R.id.tt_view_correct, "field 'ttViewCorrect'");
    target.ttIdleTimeInfo = (TextView) finder.findRequiredView(source, R.id.tt_idle_time_info, "field 'ttIdleTimeInfo'");
    target.ttIdleTimeOnValue = (TextView) finder.findRequiredView(source, R.id.tt_idle_time_on_text_view, "field 'ttIdleTimeOnValue'");
    target.ttBeznalIcon = (ImageView) finder.findRequiredView(source, R.id.ows_beznal_icon, "field 'ttBeznalIcon'");
    target.contOwsBeznal = (LinearLayout) finder.findRequiredView(source, R.id.cont_ows_beznal, "field 'contOwsBeznal'");
    view = finder.findRequiredView(source, R.id.tt_button_idle, "field 'ttButtonIdle' and method 'onIdleButtonClicked'");
    target.ttButtonIdle = (LinearLayout) view;
    view.setOnClickListener(new TotalClickIdleListener(target));
    target.bonusCont = (LinearLayout) finder.findRequiredView(source, R.id.tt_bonus_cont, "field 'bonusCont'");
    view = finder.findRequiredView(source, R.id.cont_rel, "field 'contRel' and method 'onContRel'");
    target.contRel = (LinearLayout) view;
    view.setOnClickListener(new TotalClickContRelListener(target));
    target.bonusValue = (TextView) finder.findRequiredView(source, R.id.tt_bonus_value, "field 'bonusValue'");
    target.inprogressSpeed = (TextView) finder.findRequiredView(source, R.id.ows_inprogress_speed, "field 'inprogressSpeed'");
    target.adressStart = (TextView) finder.findRequiredView(source, R.id.adress_start, "field 'adressStart'");
  }

  /**
   * Nulls the same 23 fields that inject fills. The click listeners stay attached to the views,
   * which are simply no longer referenced by the fragment.
   */
  public static void reset(FTaximeterTotal target) {
    target.owsInprogressMoney = null;
    target.owsInprogressTimeMin = null;
    target.owsInprogressTimeSec = null;
    target.owsInprogressMoneyKop = null;
    target.owsInprogressDist = null;
    target.owsInprogressSpeedKmh = null;
    target.owsInprogressFareShortName = null;
    target.ttGeoZone = null;
    target.ttRouteIndicator = null;
    target.ttTimeIndicator = null;
    target.ttButtonIcStatus = null;
    target.ttIdleTime = null;
    target.ttViewCorrect = null;
    target.ttIdleTimeInfo = null;
    target.ttIdleTimeOnValue = null;
    target.ttBeznalIcon = null;
    target.contOwsBeznal = null;
    target.ttButtonIdle = null;
    target.bonusCont = null;
    target.contRel = null;
    target.bonusValue = null;
    target.inprogressSpeed = null;
    target.adressStart = null;
  }
}
