// Stands in for the outside library's NWSRFS julian hour converter dialog.
package RTi.DMI.NWSRFS_DMI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
A non-modal dialog that converts an NWSRFS julian hour to a calendar date and hour (Z time)
and back.  NWSRFS counts 1 January 1900 as julian day 1, and a julian hour is
24 x (julian day - 1) + hour of the day, so julian hour 0 is 1900-01-01 00Z and 36 is
1900-01-02 12Z.  Dates before 1900 give negative julian hours.
*/
public class NWSRFS_ConvertJulianHour_JDialog extends JDialog {

/**
The time of julian hour 0 (1900-01-01 00Z).  The arithmetic is in UTC, which has no
daylight saving, so LocalDateTime is enough.
*/
static final LocalDateTime JULIAN_HOUR_ZERO = LocalDateTime.of ( 1900, 1, 1, 0, 0 );

private JTextField __julianHour_JTextField = new JTextField ( 10 );
private JTextField __year_JTextField = new JTextField ( 5 );
private JTextField __month_JTextField = new JTextField ( 3 );
private JTextField __day_JTextField = new JTextField ( 3 );
private JTextField __hour_JTextField = new JTextField ( 3 );
private JLabel __status_JLabel = new JLabel ( " " );

/**
Build and show the dialog.
@param parent window the dialog is placed over (may be null).
*/
public NWSRFS_ConvertJulianHour_JDialog ( JFrame parent )
{	super ( parent, "NWSRFS Julian Hour Converter", false );
	setDefaultCloseOperation ( DISPOSE_ON_CLOSE );

	JPanel fields_JPanel = new JPanel ( new GridBagLayout() );
	fields_JPanel.setBorder ( BorderFactory.createEmptyBorder ( 10, 10, 5, 10 ) );
	int y = 0;
	addRow ( fields_JPanel, y++, "Julian hour:", __julianHour_JTextField );
	addRow ( fields_JPanel, y++, "Year:", __year_JTextField );
	addRow ( fields_JPanel, y++, "Month (1-12):", __month_JTextField );
	addRow ( fields_JPanel, y++, "Day:", __day_JTextField );
	addRow ( fields_JPanel, y++, "Hour (Z, 0-24):", __hour_JTextField );

	JButton toDate_JButton = new JButton ( "To Date" );
	toDate_JButton.setToolTipText ( "Fill the date and hour from the julian hour." );
	toDate_JButton.addActionListener ( new ActionListener() {
		public void actionPerformed ( ActionEvent event )
		{	convertToDate();
		}
	} );
	JButton toJulian_JButton = new JButton ( "To Julian Hour" );
	toJulian_JButton.setToolTipText ( "Fill the julian hour from the date and hour." );
	toJulian_JButton.addActionListener ( new ActionListener() {
		public void actionPerformed ( ActionEvent event )
		{	convertToJulianHour();
		}
	} );
	JButton close_JButton = new JButton ( "Close" );
	close_JButton.addActionListener ( new ActionListener() {
		public void actionPerformed ( ActionEvent event )
		{	dispose();
		}
	} );
	JPanel button_JPanel = new JPanel ( new FlowLayout ( FlowLayout.CENTER ) );
	button_JPanel.add ( toDate_JButton );
	button_JPanel.add ( toJulian_JButton );
	button_JPanel.add ( close_JButton );

	JPanel bottom_JPanel = new JPanel ( new BorderLayout() );
	bottom_JPanel.add ( button_JPanel, BorderLayout.NORTH );
	__status_JLabel.setBorder ( BorderFactory.createEmptyBorder ( 2, 10, 5, 10 ) );
	bottom_JPanel.add ( __status_JLabel, BorderLayout.SOUTH );

	getContentPane().add ( fields_JPanel, BorderLayout.CENTER );
	getContentPane().add ( bottom_JPanel, BorderLayout.SOUTH );

	setStatus ( "Enter a julian hour or a date, then press a button." );
	pack();
	setLocationRelativeTo ( parent );
	setVisible ( true );
}

/**
Add a label and a field on one row of the panel.
*/
private void addRow ( JPanel panel, int y, String label, JTextField field )
{	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridy = y;
	gbc.insets = new Insets ( 3, 3, 3, 3 );
	gbc.gridx = 0;
	gbc.anchor = GridBagConstraints.EAST;
	panel.add ( new JLabel ( label ), gbc );
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	panel.add ( field, gbc );
}

/**
Read the julian hour field and fill the date fields.
*/
private void convertToDate ()
{	long julian_hour;
	try {
		julian_hour = Long.parseLong ( __julianHour_JTextField.getText().trim() );
	}
	catch ( NumberFormatException e ) {
		setStatus ( "The julian hour must be a whole number." );
		return;
	}
	LocalDateTime date;
	try {
		date = julianHourToDate ( julian_hour );
	}
	catch ( DateTimeException | ArithmeticException e ) {
		setStatus ( "The julian hour is out of range." );
		return;
	}
	__year_JTextField.setText ( "" + date.getYear() );
	__month_JTextField.setText ( "" + date.getMonthValue() );
	__day_JTextField.setText ( "" + date.getDayOfMonth() );
	__hour_JTextField.setText ( "" + date.getHour() );
	setStatus ( describe ( julian_hour ) );
}

/**
Read the date fields and fill the julian hour field.
*/
private void convertToJulianHour ()
{	int year, month, day, hour;
	try {
		year = Integer.parseInt ( __year_JTextField.getText().trim() );
		month = Integer.parseInt ( __month_JTextField.getText().trim() );
		day = Integer.parseInt ( __day_JTextField.getText().trim() );
		hour = Integer.parseInt ( __hour_JTextField.getText().trim() );
	}
	catch ( NumberFormatException e ) {
		setStatus ( "Year, month, day and hour must be whole numbers." );
		return;
	}
	if ( (hour < 0) || (hour > 24) ) {
		setStatus ( "The hour must be 0 to 24." );
		return;
	}
	long julian_hour;
	try {
		julian_hour = dateToJulianHour ( year, month, day, hour );
	}
	catch ( DateTimeException e ) {
		setStatus ( "There is no such date: " + year + "-" + month + "-" + day + "." );
		return;
	}
	__julianHour_JTextField.setText ( "" + julian_hour );
	setStatus ( describe ( julian_hour ) );
}

/**
Show a line of text in the status label, widening the dialog when the text does not fit.
*/
private void setStatus ( String text )
{	__status_JLabel.setText ( text );
	if ( isShowing() && (getPreferredSize().width > getWidth()) ) {
		pack();
	}
}

/**
Return the date and hour (Z) of a julian hour.
*/
static LocalDateTime julianHourToDate ( long julian_hour )
{	return JULIAN_HOUR_ZERO.plusHours ( julian_hour );
}

/**
Return the julian hour of a date and hour (Z).  Hour 24 is the end of the day, the same time
as hour 0 of the next day.
@exception DateTimeException when the date does not exist.
*/
static long dateToJulianHour ( int year, int month, int day, int hour )
{	LocalDateTime date = LocalDate.of ( year, month, day ).atStartOfDay().plusHours ( hour );
	return ChronoUnit.HOURS.between ( JULIAN_HOUR_ZERO, date );
}

/**
Return the julian day of a julian hour (1 January 1900 is day 1).
*/
static long julianDay ( long julian_hour )
{	return Math.floorDiv ( julian_hour, 24 ) + 1;
}

/**
Return a one-line summary of a julian hour, e.g. "Julian hour 36 = 1900-01-02 12Z, julian day 2".
*/
static String describe ( long julian_hour )
{	LocalDateTime date = julianHourToDate ( julian_hour );
	return "Julian hour " + julian_hour + " = " + date.toLocalDate() + " "
		+ String.format ( "%02d", date.getHour() ) + "Z, julian day " + julianDay(julian_hour);
}

}
