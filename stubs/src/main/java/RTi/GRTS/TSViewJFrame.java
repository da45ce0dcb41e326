// Replacement for the outside RTi.GRTS.TSViewJFrame: a window with a line graph of a list of
// time series, drawn with JFreeChart.
package RTi.GRTS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Hour;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import RTi.TS.TS;
import RTi.Util.IO.PropList;
import RTi.Util.Time.DateTime;

/**
A window that shows time series as lines: dates (hourly) along the x axis, values on the
y axis, and a legend with one entry a series.  The constructor shows the window.
*/
public class TSViewJFrame extends JFrame {

/**
Build and show the graph window.
@param tslist Vector of TS to draw (null elements are skipped; an empty list gives an
empty graph).  A series is named by its alias if it has one, else by its TSID; missing
values are left out of its line.
@param props TitleString gives the window and graph title; InitialView is accepted (the
view is always the graph).
@exception Exception if the window cannot be built.
*/
public TSViewJFrame ( Vector tslist, PropList props )
throws Exception
{	super();
	String title = null;
	if ( props != null ) {
		title = props.getValue ( "TitleString" );
	}
	if ( title == null ) {
		title = "Time Series";
	}
	setTitle ( title );

	TimeSeriesCollection dataset = new TimeSeriesCollection();
	String units = null;
	boolean same_units = true;
	for ( int i = 0; (tslist != null) && (i < tslist.size()); i++ ) {
		TS ts = (TS)tslist.elementAt(i);
		if ( ts == null ) {
			continue;
		}
		String key = seriesKey ( ts );
		// Keys must be unique in the collection
		String unique = key;
		for ( int n = 2; dataset.getSeries(unique) != null; n++ ) {
			unique = key + " (" + n + ")";
		}
		TimeSeries series = new TimeSeries ( unique );
		DateTime d1 = ts.getDate1(), d2 = ts.getDate2();
		if ( (d1 != null) && (d2 != null) ) {
			DateTime date = new DateTime ( d1 );
			while ( date.lessThanOrEqualTo(d2) ) {
				double value = ts.getDataValue ( date );
				if ( !ts.isDataMissing(value) ) {
					series.addOrUpdate ( new Hour(date.getHour(), date.getDay(),
						date.getMonth(), date.getYear()), value );
				}
				date.addInterval ( ts.getDataIntervalBase(), ts.getDataIntervalMult() );
			}
		}
		dataset.addSeries ( series );
		if ( units == null ) {
			units = ts.getDataUnits();
		}
		else if ( !units.equalsIgnoreCase(ts.getDataUnits()) ) {
			same_units = false;
		}
	}

	String y_label = ((units != null) && same_units && (units.length() > 0)) ? units : "Value";
	JFreeChart chart = ChartFactory.createTimeSeriesChart ( title, "Date", y_label, dataset,
		true, true, false );
	ChartPanel panel = new ChartPanel ( chart );
	panel.setPreferredSize ( new Dimension(800, 500) );
	getContentPane().add ( panel, BorderLayout.CENTER );
	setDefaultCloseOperation ( JFrame.DISPOSE_ON_CLOSE );
	pack();
	setVisible ( true );
}

/**
Return the legend name of a series: its alias if set, else its TSID.
*/
private static String seriesKey ( TS ts )
{	// TS.toString() gives the alias, or the TSID when there is no alias
	String key = ts.toString();
	return ((key == null) || (key.length() == 0)) ? "Time series" : key;
}

}
