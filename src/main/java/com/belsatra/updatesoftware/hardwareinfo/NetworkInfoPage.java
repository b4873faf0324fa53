/*
 * Builds the rows of an information page about the device's cellular and WLAN hardware. The
 * constructor classifies the phone once and stores the kind and SIM count in the shared
 * SensorState. collect then reads that state and adds rows through the inherited addRow: a header
 * and detail rows for each SIM slot, followed by a WLAN section. Values come from DeviceBrand
 * helpers and the platform WLAN, package and subscription managers, and the small private mapping
 * methods turn the raw codes into localized labels. collect also writes SIM states, the WLAN state
 * and a missing-method flag back into the shared state.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list page whose rows are filled by collect. It must be constructed before collect is called,
 * so that the shared state holds a phone kind and SIM count.
 */
@SuppressLint("WrongConstant")
public class NetworkInfoPage extends InfoList
{
	/**
	 * Supplies the string resources, the package manager and system services, and is the context
	 * handed to SubscriptionManager.from.
	 */
	private Activity activity;
	/**
	 * Shared with other pages. Holds the cached phone kind, SIM count, per-slot SIM states, WLAN
	 * state and flags that collect both reads and writes.
	 */
	private SensorState state;
	/**
	 * Unit suffix for the Wi-Fi frequency row; the constructor replaces it with the localized unit
	 * string.
	 */
	private String frequencyUnit = "MHz";
	/**
	 * Unit suffix for the link-speed row; the constructor likewise swaps it for the localized
	 * string.
	 */
	private String linkSpeedUnit = "Mbps";
	/**
	 * Stays null below API 22, or if SubscriptionManager.from throws. It is passed unchanged to
	 * the data-state helpers.
	 */
	private SubscriptionManager subscriptionManager = null;
	/**
	 * Null when the telephony service is unavailable. In that case the constructor skips
	 * classification and collect adds no SIM rows.
	 */
	private TelephonyManager telephonyManager = null;
	
	/**
	 * Hands the item list to the base list and prepares the managers and units that collect needs.
	 * Classification runs only while state.simCount is negative, so building the page again on the
	 * same state makes no further DeviceBrand classification calls.
	 */
	public NetworkInfoPage(ArrayList<InfoItem> items, Activity activity, SensorState state)
	{
		super(items);
		this.activity = activity;
		this.state = state;
		// Fetched from the application context. It may be null, and every later use checks for
		// that.
		this.telephonyManager = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A negative state.simCount means the SIM count has not been worked out yet. So the phone
		// is classified once per shared SensorState, and later pages reuse the stored kind and
		// SIM count.
		if (this.telephonyManager != null && this.state.simCount < 0)
		{
			// This outer catch covers the DeviceBrand checks themselves. If one throws, phoneKind
			// and simCount keep whatever was stored so far, and simCount stays negative.
			try
			{
				// Classify the phone kind first, then count the SIM slots.
				if (DeviceBrand.isPhoneKind5(this.telephonyManager))
				{
					try { this.state.phoneKind = 5; }
					catch (Exception err) { err.printStackTrace(); }
				}
				else if (DeviceBrand.isPhoneKind3(this.telephonyManager))
				{
					try { this.state.phoneKind = 3; }
					catch (Exception err) { err.printStackTrace(); }
				}
				else if (DeviceBrand.isPhoneKind4(this.telephonyManager))
				{
					try { this.state.phoneKind = 4; }
					catch (Exception err) { err.printStackTrace(); }
				}
				else if (DeviceBrand.isPhoneKind2(this.telephonyManager))
				{
					try { this.state.phoneKind = 2; }
					catch (Exception err) { err.printStackTrace(); }
				}
				else
				{
					try { this.state.phoneKind = 1; }
					catch (Exception err) { err.printStackTrace(); }
				}
				// Kind 1 is the fall-through when no DeviceBrand check matched. It gets one SIM
				// without calling countSims, while every other kind has its slots counted.
				if (this.state.phoneKind == 1)
				{
					try { this.state.simCount = 1; }
					catch (Exception err) { err.printStackTrace(); }
				}
				else
				{
					// If countSims throws, simCount keeps its negative value, so the SIM loop in
					// collect adds no rows and the next construction tries again.
					try { this.state.simCount = DeviceBrand.countSims(this.telephonyManager, this.state); }
					catch (Exception err) { err.printStackTrace(); }
				}
			}
			catch (Exception err2) { err2.printStackTrace(); }
		}
		// SubscriptionManager.from exists from API 22 on, so older systems keep the field null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			try { this.subscriptionManager = SubscriptionManager.from(this.activity); }
			catch (Exception err) { err.printStackTrace(); }
		}
		// The literal is compared case-insensitively with MHZ. Since it matches, it is always
		// replaced by the localized text from R.string.unit_mhz.
		this.frequencyUnit = "MHz";
		if (this.frequencyUnit == null || this.frequencyUnit.length() == 0 || this.frequencyUnit.trim().toUpperCase(Locale.ENGLISH).equals("MHZ")) this.frequencyUnit = this.activity.getString(R.string.unit_mhz);
		// Same as the frequency unit: the literal matches MBPS, so the localized
		// R.string.unit_mbps text is used.
		this.linkSpeedUnit = "Mbps";
		if (this.linkSpeedUnit == null || this.linkSpeedUnit.length() == 0 || this.linkSpeedUnit.trim().toUpperCase(Locale.ENGLISH).equals("MBPS")) this.linkSpeedUnit = this.activity.getString(R.string.unit_mbps);
	}
	
	/**
	 * Builds a label of the RSSI, the dBm unit string and a quality word in brackets, chosen from
	 * fixed bands. The checks run from weakest upward and the first match wins. For example, -75
	 * is not below -90 or -81 but is below -71, so it is labelled low; -60 lands in very good, and
	 * -50 in excellent.
	 */
	private String formatSignalStrength(WifiInfo wifiInfo)
	{
		int rssi = wifiInfo.getRssi();
		String signal = String.format("%d %s", rssi, this.activity.getString(R.string.unit_dbm));
		if (rssi < -90) signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_no_signal) + ")";
		else if (rssi < -81) signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_very_low) + ")";
		else if (rssi < -71) signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_low) + ")";
		else if (rssi < -67) signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_good) + ")";
		else if (rssi < -57) signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_very_good) + ")";
		else signal = signal + " (" + this.activity.getString(R.string.network_page_signalstrength_excellent) + ")";
		return signal;
	}
	
	/**
	 * Maps the code DeviceBrand reports for slot index to a fixed radio technology name. Codes not
	 * listed here, including newer technologies, show the localized unknown text.
	 */
	private String networkTypeName(TelephonyManager manager, int index, SensorState state)
	{
		String networkType;
		switch (DeviceBrand.networkTypeCode(manager, index, state))
		{
			case TelephonyManager.NETWORK_TYPE_GPRS: networkType = "GPRS"; break;
			case TelephonyManager.NETWORK_TYPE_EDGE: networkType = "EDGE"; break;
			case TelephonyManager.NETWORK_TYPE_UMTS: networkType = "UMTS"; break;
			case TelephonyManager.NETWORK_TYPE_CDMA: networkType = "CDMA"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0: networkType = "EVDO Rev 0"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A: networkType = "EVDO Rev A"; break;
			case TelephonyManager.NETWORK_TYPE_1xRTT: networkType = "1xRTT"; break;
			case TelephonyManager.NETWORK_TYPE_HSDPA: networkType = "HSDPA"; break;
			case TelephonyManager.NETWORK_TYPE_HSUPA: networkType = "HSUPA"; break;
			case TelephonyManager.NETWORK_TYPE_HSPA: networkType = "HSPA"; break;
			case TelephonyManager.NETWORK_TYPE_IDEN: networkType = "iDEN"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B: networkType = "EVDO Rev B"; break;
			case TelephonyManager.NETWORK_TYPE_LTE: networkType = "LTE"; break;
			case TelephonyManager.NETWORK_TYPE_EHRPD: networkType = "eHRPD"; break;
			case TelephonyManager.NETWORK_TYPE_HSPAP: networkType = "HSPA+"; break;
			default: networkType = this.activity.getString(R.string.value_unknown); break;
		}
		return networkType;
	}

	/**
	 * Turns the per-slot data connection code into a localized word. subManager may be null and is
	 * passed through unchanged.
	 */
	private String dataConnectionStateName(TelephonyManager manager, SubscriptionManager subManager, int index, SensorState state)
	{
		String dataConnectionState;
		switch (DeviceBrand.dataConnectionState(manager, subManager, index, state))
		{
			case TelephonyManager.DATA_DISCONNECTED: dataConnectionState = this.activity.getString(R.string.network_page_datastate_disconnected); break;
			case TelephonyManager.DATA_CONNECTING: dataConnectionState = this.activity.getString(R.string.network_page_datastate_connecting); break;
			case TelephonyManager.DATA_CONNECTED: dataConnectionState = this.activity.getString(R.string.network_page_datastate_connected); break;
			case TelephonyManager.DATA_SUSPENDED: dataConnectionState = this.activity.getString(R.string.network_page_datastate_suspended); break;
			default: dataConnectionState = this.activity.getString(R.string.value_unknown); break;
		}
		return dataConnectionState;
	}

	/**
	 * Follows the same pattern for data activity. The none case reuses the shared value_none
	 * string rather than a page-specific one.
	 */
	private String dataActivityName(TelephonyManager manager, SubscriptionManager subManager, int index, SensorState state)
	{
		String dataActivityState;
		switch (DeviceBrand.dataActivityState(manager, subManager, index, state))
		{
			case TelephonyManager.DATA_ACTIVITY_NONE: dataActivityState = this.activity.getString(R.string.value_none); break;
			case TelephonyManager.DATA_ACTIVITY_IN: dataActivityState = this.activity.getString(R.string.network_page_dataactivity_in); break;
			case TelephonyManager.DATA_ACTIVITY_OUT: dataActivityState = this.activity.getString(R.string.network_page_dataactivity_out); break;
			case TelephonyManager.DATA_ACTIVITY_INOUT: dataActivityState = this.activity.getString(R.string.network_page_dataactivity_in_out); break;
			case TelephonyManager.DATA_ACTIVITY_DORMANT: dataActivityState = this.activity.getString(R.string.network_page_dataactivity_dormant); break;
			default: dataActivityState = this.activity.getString(R.string.value_unknown); break;
		}
		return dataActivityState;
	}
	
	/**
	 * Appends rows for each SIM slot and then for the WLAN unit. Errors are caught at each level,
	 * so one failing call drops only its own row or block. It relies on the constructor having set
	 * state.simCount; a negative count means the SIM loop adds nothing.
	 */
	@SuppressLint("NewApi")
	public void collect()
	{
		// Position of the next row within the current section, incremented after every addRow
		// call.
		int itemIndex = 0;
		// Only the first section header gets 2020 as its third addRow argument; later headers get
		// 2019. If no SIM slot is shown, the WLAN header is the one that gets 2020.
		boolean firstRun = true;
		
		// Get information about a possible phone and SIM card(s):
		if (this.telephonyManager != null)
		{
			// This outer catch ends the whole SIM section if the loop setup throws. The inner
			// catch for each slot lets the next slot continue after a failure.
			try
			{
				// Loops over state.simCount slots. state.simStates must hold at least simCount
				// entries, or the store further down throws and the rest of that slot is skipped.
				for (int i = 0; i < this.state.simCount; i++)
				{
					try
					{
						String extraNumber = "";
						// The " - SIMn" suffix numbers slots from 1. With simCount 2, the headers end
						// in " - SIM1" and " - SIM2".
						if (this.state.simCount > 1) extraNumber = " - SIM" + (i + 1);
						this.addRow(this.activity.getString(R.string.network_page_telephony) + extraNumber, "1.0", ((firstRun == true) ? 2020 : 2019), itemIndex++);
						// Cleared after the first header, so the SIM2 header and the WLAN header
						// pass 2019.
						firstRun = false;
						// Stays unknown for phone type codes not listed in the switch below.
						String value = this.activity.getString(R.string.value_unknown);
						boolean noPhone = false;
						// The phone type is read separately for each slot index i.
						switch (DeviceBrand.phoneType(this.telephonyManager, i, this.state))
						{
							// Only PHONE_TYPE_NONE sets noPhone. With a single slot it also marks
							// state.noPhone.
							case TelephonyManager.PHONE_TYPE_NONE: value = this.activity.getString(R.string.value_none); noPhone = true; if (this.state.simCount < 2) this.state.noPhone = true; break;
							case TelephonyManager.PHONE_TYPE_GSM: value = "GSM"; break;
							case TelephonyManager.PHONE_TYPE_CDMA: value = "CDMA"; break;
							case TelephonyManager.PHONE_TYPE_SIP: value = "SIP"; break;
						}
						// The phone-type row is added for every slot, even one that reports no
						// phone.
						this.addRow(this.activity.getString(R.string.network_page_phone_type), value, 0, itemIndex++);
						// When noPhone is set, the slot ends after its phone-type row, so no
						// operator, SIM, network or ICC rows are added for it.
						if (noPhone == true) continue;
						// Operator and SIM provider rows are added only for non-empty values. A
						// slot with nothing reported has just its header, phone type, SIM state
						// and ICC rows.
						String networkOperatorName = DeviceBrand.networkOperatorName(this.telephonyManager, i, this.state);
						if (networkOperatorName != null && networkOperatorName.length() > 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_network_operator_name), networkOperatorName, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						String networkOperatorCode = DeviceBrand.networkOperatorCode(this.telephonyManager, i, this.state);
						if (networkOperatorCode != null && networkOperatorCode.length() > 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_network_operator_code), networkOperatorCode, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						String networkCountryISO = DeviceBrand.networkCountryIso(this.telephonyManager, i, this.state);
						if (networkCountryISO != null && networkCountryISO.length() > 0)
						{
							try
							{
								// The country name is looked up from the ISO code alone. If
								// getDisplayCountry yields an empty string, the row falls back to
								// a separate label showing the raw code.
								Locale networkCountryLocale = new Locale("en", networkCountryISO);
								String networkCountryName = networkCountryLocale.getDisplayCountry();
								if (networkCountryName != null && networkCountryName.length() > 0)
								{
									try { this.addRow(this.activity.getString(R.string.network_page_network_operator_country), networkCountryName, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
								}
								else
								{
									try { this.addRow(this.activity.getString(R.string.network_page_network_operator_country_iso_code), networkCountryISO, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
								}
							}
							catch (Exception err) { err.printStackTrace(); }
						}
						// The SIM provider name, code and country rows repeat the operator pattern
						// for the card's own provider.
						String simProviderName = DeviceBrand.simProviderName(this.telephonyManager, i, this.state);
						if (simProviderName != null && simProviderName.length() > 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_sim_provider_name), simProviderName, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						String simProviderCode = DeviceBrand.simProviderCode(this.telephonyManager, i, this.state);
						if (simProviderCode != null && simProviderCode.length() > 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_sim_provider_code), simProviderCode, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						String simCountryISO = DeviceBrand.simCountryIso(this.telephonyManager, i, this.state);
						if (simCountryISO != null && simCountryISO.length() > 0)
						{
								try
								{
									Locale simCountryLocale = new Locale("en", simCountryISO);
									String simCountryName = simCountryLocale.getDisplayCountry();
									if (simCountryName != null && simCountryName.length() > 0)
									{
										try { this.addRow(this.activity.getString(R.string.network_page_sim_provider_country), simCountryName, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
									}
									else
									{
										try { this.addRow(this.activity.getString(R.string.network_page_sim_provider_country_iso_code), simCountryISO, 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
									}
								}
								catch (Exception err) { err.printStackTrace(); }
						}
						// readyState becomes true only for SIM_STATE_READY. The other listed
						// states get their own label, and any other code keeps the unknown text.
						boolean readyState = false; value = this.activity.getString(R.string.value_unknown);
						// The raw SIM state is kept in state.simStates for this slot, so other code
						// sharing the state can see it.
						this.state.simStates[i] = DeviceBrand.simState(this.telephonyManager, i, this.state);
						switch (this.state.simStates[i])
						{
							case TelephonyManager.SIM_STATE_ABSENT: value = this.activity.getString(R.string.network_page_simstate_absent); break;
							case TelephonyManager.SIM_STATE_PIN_REQUIRED: value = this.activity.getString(R.string.network_page_simstate_pin_required); break;
							case TelephonyManager.SIM_STATE_PUK_REQUIRED: value = this.activity.getString(R.string.network_page_simstate_puk_required); break;
							case TelephonyManager.SIM_STATE_NETWORK_LOCKED: value = this.activity.getString(R.string.network_page_simstate_network_locked); break;
							case TelephonyManager.SIM_STATE_READY: value = this.activity.getString(R.string.network_page_simstate_ready); readyState = true; break;
						}
						this.addRow(this.activity.getString(R.string.network_page_sim_state), value, 0, itemIndex++);
						// The network type, data connection, data activity and roaming rows need a
						// ready SIM. Their addRow ids step by 4 per group and by 1 per slot: slot
						// index 1 gets 2022, 2026, 2030 and 2034, so up to four slots keep
						// distinct ids in each group.
						if (readyState == true)
						{
							// If any of the four rows throws, the rest of the four are skipped,
							// but the ICC row below is still added.
							try
							{
								this.addRow(this.activity.getString(R.string.network_page_network_type), this.networkTypeName(this.telephonyManager, i, this.state), (2021 + i), itemIndex++);
								this.addRow(this.activity.getString(R.string.network_page_data_connection_state), this.dataConnectionStateName(this.telephonyManager, subscriptionManager, i, this.state), (2025 + i), itemIndex++);
								this.addRow(this.activity.getString(R.string.network_page_data_activity), this.dataActivityName(this.telephonyManager, subscriptionManager, i, this.state), (2029 + i), itemIndex++);
								this.addRow(this.activity.getString(R.string.network_page_device_roaming), ValueFormatter.yesNoText(this.activity, DeviceBrand.roaming(this.telephonyManager, i, this.state)), (2033 + i), itemIndex++);
							}
							catch (Exception err) { err.printStackTrace(); }
						}
						// Added for every slot that reports a phone, whatever its SIM state.
						this.addRow(this.activity.getString(R.string.network_page_icc_card), ValueFormatter.presentText(this.activity, DeviceBrand.iccId(this.telephonyManager, i, this.state)), 0, itemIndex++);
					}
					catch (Exception err) { err.printStackTrace(); }
				}
			}
			catch (Exception err) { err.printStackTrace(); }
		}
		// Get information about a possible WLAN unit:
		WifiManager wifiManager = (WifiManager)this.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The WLAN section is built whenever the WLAN service exists, even when SIM rows were
		// shown, and it has its own header row.
		if (wifiManager != null)
		{
			// Any uncaught failure inside ends the WLAN section and leaves the rows added so far
			// in place.
			try
			{
				// Set only for WIFI_STATE_DISABLED. It hides the SSID, BSSID, hidden-SSID and IP
				// rows, and routes the signal rows to the block that works from the last
				// connection info.
				boolean wifiDisabled = false;
				// Set once a disabled WLAN unit has been checked for hardware support.
				boolean disabledStateChecked = false;
				// Kept unless the pre-Lollipop branch below sets it from the brand checks or the
				// WLAN manager.
				boolean supported = true;
				// Set once the lease block below has added the Wi-Fi Direct row.
				boolean wifiDirectShown = false;
				// The WLAN rows are numbered from the start again.
				itemIndex = 0;
				// Its third argument is 2020 only when the SIM loop added no header.
				this.addRow(this.activity.getString(R.string.network_page_wifi), "1.0", ((firstRun == true) ? 2020 : 2019), itemIndex++);
				// Stays unknown for state codes other than the four listed, such as
				// WIFI_STATE_UNKNOWN.
				String value = this.activity.getString(R.string.value_unknown);
				// The WLAN state is stored in state.wifiState before it is mapped, so the raw code
				// survives even when the label is "unknown".
				this.state.wifiState = wifiManager.getWifiState();
				switch (this.state.wifiState)
				{
					case WifiManager.WIFI_STATE_DISABLING: value = this.activity.getString(R.string.value_disabling); break;
					// On API 8 and up, a disabled unit on hardware without FEATURE_WIFI is shown
					// as not supported instead of disabled.
					case WifiManager.WIFI_STATE_DISABLED:
					{
						value = this.activity.getString(R.string.value_disabled);
						wifiDisabled = true;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
						{
							try
							{
								final PackageManager manager = this.activity.getPackageManager();
								if (manager != null && (manager.hasSystemFeature(PackageManager.FEATURE_WIFI) == false))
								{
									try { value = this.activity.getString(R.string.value_not_supported); } catch (Exception err) { err.printStackTrace(); }
								}
								// Set once this step runs without throwing, whether or not the
								// feature exists. It later keeps the lease block from adding its 5
								// GHz and Wi-Fi Direct rows, so the Wi-Fi Direct row then comes
								// from the final check.
								disabledStateChecked = true;
							}
							catch (Exception err) { err.printStackTrace(); }
						}
					}
					break;
					case WifiManager.WIFI_STATE_ENABLING: value = this.activity.getString(R.string.value_enabling); break;
					case WifiManager.WIFI_STATE_ENABLED: value = this.activity.getString(R.string.value_enabled); break;
				}
				this.addRow(this.activity.getString(R.string.network_page_state), value, 0, itemIndex++);
				// A value of -1 means no frequency was read. Only the getFrequency calls below
				// change it, and it drives the 5 GHz rows: with 5180 the band is shown as
				// supported outright, while with 2437 the WLAN manager is asked.
				int frequency = -1;
				// Connection info is read even when the unit is disabled, because the disabled
				// case still uses it for the signal and speed rows.
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null)
				{
					if (wifiDisabled == false)
					{
						try
						{
							String ssid = wifiInfo.getSSID();
							if (ssid != null && ssid.length() > 0)
							{
								try { this.addRow(this.activity.getString(R.string.network_page_ssid), ssid, 2037, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
							}
							String bssid = wifiInfo.getBSSID();
							if (bssid != null && bssid.length() > 0)
							{
								try { this.addRow(this.activity.getString(R.string.network_page_bssid), bssid, 2038, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
							}
							this.addRow(this.activity.getString(R.string.network_page_hidden_ssid), ValueFormatter.yesNoText(this.activity, wifiInfo.getHiddenSSID()), 2039, itemIndex++);
							int ipAddress = wifiInfo.getIpAddress();
							// An address of 0 means none is assigned, and the row is left out. Any other
							// value is an address, negative ones too (last octet 128 or more).
							if (ipAddress != 0)
							{
								try
								{
									// The same packed int is passed to both DeviceBrand
									// formatters. The IPv6 row is added only when that formatter
									// returns text.
									this.addRow(this.activity.getString(R.string.network_page_ipv4_address), DeviceBrand.ipv4String(ipAddress), 2040, itemIndex++);
									String ipAddressV6 = DeviceBrand.ipv6String(ipAddress);
									if (ipAddressV6 != null && ipAddressV6.length() > 0)
									{
										try { this.addRow(this.activity.getString(R.string.network_page_ipv6_address), ipAddressV6, 2041, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
									}
								}
								catch (Exception err) { err.printStackTrace(); }
							}
						}
						catch (Exception err) { err.printStackTrace(); }
					}
					// The signal, link-speed, frequency and network-id rows in this block are
					// nested under a non-empty MAC address. On API 23 and up they come from the
					// block below instead.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) // The MAC address is only read below Android 6.0.
					{
						try
						{
							String macAddress = wifiInfo.getMacAddress();
							if (macAddress != null && macAddress.length() > 0)
							{
								// Uses id 2014, the same id the gateway and DNS rows pass.
								this.addRow(this.activity.getString(R.string.network_page_mac_address), macAddress, 2014, itemIndex++);
								// For a disabled unit only the MAC row is added here; its signal
								// rows come from the block further down.
								if (wifiDisabled == false)
								{
									try
									{
										this.addRow(this.activity.getString(R.string.network_page_signal_strength), this.formatSignalStrength(wifiInfo), 2041, itemIndex++);
										// A link speed of 0 or less is left out.
										if (wifiInfo.getLinkSpeed() > 0)
										{
											try { this.addRow(this.activity.getString(R.string.network_page_link_speed), String.format("%d %s", wifiInfo.getLinkSpeed(), this.linkSpeedUnit), 2042, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
										}
										// state.frequencyMissing is set once getFrequency has thrown
										// NoSuchMethodError, so later runs skip the call. Below
										// API 21 frequency stays -1 and no frequency row is added.
										if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (this.state.frequencyMissing == false))
										{
											try
											{
												frequency = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? wifiInfo.getFrequency() : -1;
											}
											catch (NoSuchMethodError err) { this.state.frequencyMissing = true; Log.e("wifiInfo.getFrequency", "NoSuchMethodError"); }
											if (frequency > 0)
											{
												try { this.addRow(this.activity.getString(R.string.network_page_frequency), String.format("%d %s", frequency, this.frequencyUnit), 2043, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
											}
										}
										// WifiInfo reports -1 when no configured network matches
										// the connection, so only non-negative ids get a row.
										final int networkId = wifiInfo.getNetworkId();
										if (networkId >= 0)
										{
											try
											{
												this.addRow(this.activity.getString(R.string.network_page_network_id), String.format("%d", networkId), 0, itemIndex++);
											}
											catch (Exception err) { err.printStackTrace(); }
										}
									}
									catch (Exception err) { err.printStackTrace(); }
								}
							}
						}
						catch (Exception err) { err.printStackTrace(); }
					}
					// While the unit is disabled, this block adds the signal, speed, frequency and
					// network-id rows from the last connection info; on API 23 and up it adds them
					// for an enabled unit too, as there is no MAC address block there.
					if ((wifiDisabled == true) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
					{
						// Reads the same fields as the MAC address block but needs no MAC address.
						// So on API 23 and up these rows appear even though the MAC is not read
						// there.
						try
						{
							this.addRow(this.activity.getString(R.string.network_page_signal_strength), this.formatSignalStrength(wifiInfo), 2041, itemIndex++);
							if (wifiInfo.getLinkSpeed() > 0)
							{
								try { this.addRow(this.activity.getString(R.string.network_page_link_speed), String.format("%d %s", wifiInfo.getLinkSpeed(), this.linkSpeedUnit), 2042, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
							}
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
							{
								// Frequency is still -1 on entry here. If getFrequency throws, it
								// stays -1 and no frequency row is added.
								try { frequency = wifiInfo.getFrequency(); } catch (Exception err) { err.printStackTrace(); }
								if (frequency > 0)
								{
									try { this.addRow(this.activity.getString(R.string.network_page_frequency), String.format("%d %s", frequency, this.frequencyUnit), 2043, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
								}
							}
							final int networkId = wifiInfo.getNetworkId();
							if (networkId >= 0)
							{
								try
								{
									this.addRow(this.activity.getString(R.string.network_page_network_id), String.format("%d", networkId), 0, itemIndex++);
								}
								catch (Exception err) { err.printStackTrace(); }
							}
						}
						catch (Exception err) { err.printStackTrace(); }
					}
				}
				// DHCP details are read whatever the WLAN state is.
				DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
				if (dhcpInfo != null)
				{
					try
					{
						// Each DHCP field is shown only when it is not 0. A 0 field means the value
						// was not provided.
						if (dhcpInfo.gateway != 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_gateway), DeviceBrand.ipv4String(dhcpInfo.gateway), 2014, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						if (dhcpInfo.netmask != 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_netmask), DeviceBrand.ipv4String(dhcpInfo.netmask), 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						if (dhcpInfo.dns1 != 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_dns1), DeviceBrand.ipv4String(dhcpInfo.dns1), 2014, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						if (dhcpInfo.dns2 != 0)
						{
							try { this.addRow(this.activity.getString(R.string.network_page_dns2), DeviceBrand.ipv4String(dhcpInfo.dns2), 2014, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
						}
						if (dhcpInfo.leaseDuration > 0)
						{
							try
							{
								String durationString = null;
								try
								{
									// The lease, in seconds, is shown in the largest whole unit.
									// 7200 gives 2 hours and 3600 gives the one-hour text; 5400 is
									// not whole hours but is 90 minutes; 3601 stays 3601 seconds.
									if (dhcpInfo.leaseDuration % 3600 != 0) // Not a whole number of hours:
									{
										if (dhcpInfo.leaseDuration % 60 != 0) // Not a whole number of minutes:
										{
											durationString = String.format("%d %s", dhcpInfo.leaseDuration, this.activity.getString(R.string.unit_sec));
										}
										else
										{
											if ((dhcpInfo.leaseDuration / 60) == 1) durationString = this.activity.getString(R.string.unit_1_minute);
											else durationString = String.format("%d %s", (dhcpInfo.leaseDuration / 60), this.activity.getString(R.string.unit_minutes));
										}
									}
									else
									{
										if ((dhcpInfo.leaseDuration / 3600) == 1) durationString = this.activity.getString(R.string.unit_1_hour);
										else durationString = String.format("%d %s", (dhcpInfo.leaseDuration / 3600), this.activity.getString(R.string.unit_hours));
									}
								}
								catch (Exception err) { err.printStackTrace(); }
								this.addRow(this.activity.getString(R.string.network_page_dhcp_lease_duration), durationString, 0, itemIndex++);
								// The 5 GHz and Wi-Fi Direct rows here need API 14 or higher and a
								// positive lease, and are added only when the disabled-state
								// feature check did not run.
								if ((disabledStateChecked == false) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH))
								{
									// Below API 21 this branch adds the 5 GHz row. From API 21 on,
									// the row is added after the DHCP block instead, so only one
									// of the two paths can add it.
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
									{
										try
										{
											// A 5 GHz connection or any of the listed brand checks
											// reports the band as supported without asking the WLAN
											// manager.
											if (frequency >= 5000 || DeviceBrand.isSpecialBrand1() || DeviceBrand.isSpecialBrand2() || DeviceBrand.isSpecialBrand3() || DeviceBrand.isSpecialBrand4() || DeviceBrand.isSpecialBrand5() || DeviceBrand.isSpecialBrand6()) supported = true;
											else
											{
												supported = false;
												// A SecurityException leaves supported false, so the
												// row shows not supported.
												try { supported = wifiManager.is5GHzBandSupported(); } catch (SecurityException err) { /* Do nothing */ }
											}
											this.addRow(this.activity.getString(R.string.network_page_5ghz_band), ValueFormatter.supportedText(this.activity, supported), 0, itemIndex++);
										}
										catch (Exception err) { err.printStackTrace(); }
									}
									try
									{
										final PackageManager packageManager = this.activity.getPackageManager();
										if (packageManager != null)
										{
											// Marks the row as shown, so the final check does not
											// add a second Wi-Fi Direct row.
											try { this.addRow(this.activity.getString(R.string.network_page_wifi_direct), ValueFormatter.supportedText(this.activity, packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)), 0, itemIndex++); wifiDirectShown = true; } catch (Exception err) { err.printStackTrace(); }
										}
									}
									catch (Exception err) { err.printStackTrace(); }
								}
							}
							catch (Exception err) { err.printStackTrace(); }
						}
					}
					catch (Exception err) { err.printStackTrace(); }
				}
				// On API 21 and up the 5 GHz row is added for every WLAN unit, without regard to
				// the lease or disabled-state checks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					// A 5 GHz connection shows the band as supported; otherwise the WLAN manager is asked.
					if (frequency >= 5000)
					{
						try { this.addRow(this.activity.getString(R.string.network_page_5ghz_band), ValueFormatter.supportedText(this.activity, true), 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
					}
					else
					{
						// If is5GHzBandSupported throws, the catch skips the row.
						try { this.addRow(this.activity.getString(R.string.network_page_5ghz_band), ValueFormatter.supportedText(this.activity, wifiManager.is5GHzBandSupported()), 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
					}
				}
				// This Wi-Fi Direct row is added whenever a package manager exists, unless the lease
				// block has added it already.
				final PackageManager packageManager = this.activity.getPackageManager();
				if (packageManager != null && wifiDirectShown == false)
				{
					try { this.addRow(this.activity.getString(R.string.network_page_wifi_direct), ValueFormatter.supportedText(this.activity, packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)), 0, itemIndex++); } catch (Exception err) { err.printStackTrace(); }
				}
			}
			catch (Exception err) { err.printStackTrace(); }
		}
	}
}
