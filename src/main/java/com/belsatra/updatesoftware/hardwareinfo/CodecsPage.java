/*
 * Lists each media codec the device reports on API 16 and above, adding one row per codec with its
 * name and its newline-joined supported types. Rows go through addRow from InfoList, which
 * receives the item list in the constructor, while the activity resolves the message strings.
 * Exceptions are caught per type, per codec and around the whole listing, so a bad codec only
 * drops its own row. numCodecs counts only rows actually added and is passed as the last addRow
 * argument.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;

public class CodecsPage extends InfoList {

    /**
     * Used only to resolve the no-codecs and fallback message strings.
     */
    Activity activity;

    /**
     * Adds no rows itself; listCodecs must be called afterwards to fill the list.
     */
    public CodecsPage(ArrayList<InfoItem> infoItemArrayList, Activity activity) {
        super(infoItemArrayList);
        this.activity = activity;
    }

    public void listCodecs() {
        // getCodecCount and getCodecInfoAt exist only from API 16, so lower levels go straight to
        // the fallback row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                int count = MediaCodecList.getCodecCount();
                // With zero codecs the message row is added, the loop body never runs, and the
                // return below keeps the fallback row off the page.
                if (count < 1){
                    addRow(activity.getString(R.string.codecs_page_no_codecs_found), "1.0", 2016, 0);
                }
                // The index advances after every pass, so a failed lookup is skipped.
                for (int i = 0, numCodecs = 0; i < count; i++) {
                    try {
                        MediaCodecInfo codecInfo = null;
                        try {
                            // Each catch below moves on to the next index, so a lookup failure
                            // skips only that codec and numCodecs stays unchanged.
                            codecInfo = MediaCodecList.getCodecInfoAt(i);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            continue;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            continue;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                            continue;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            continue;
                        } catch (StackOverflowError e) {
                            e.printStackTrace();
                            continue;
                        }

                        // A null info, or a null or empty name, skips the codec with no row and no
                        // count.
                        if (codecInfo != null) {

                            String codecName = codecInfo.getName();
                            if (codecName != null) {
                                if (codecName.length() > 0) {
                                    try {
                                        // The text starts empty and each non-empty type is
                                        // appended followed by a newline. For example, types
                                        // "video/avc" and "audio/mp4a-latm" give
                                        // "video/avc\naudio/mp4a-latm" after trimming.
                                        String supportedTypesString = "";
                                        String[] supportedCodecTypes = codecInfo.getSupportedTypes();
                                        // If getSupportedTypes returns null, the length check
                                        // throws and the catch around this block skips the codec.
                                        for (int j = 0; j < supportedCodecTypes.length; j++) {
                                            try {
                                                if (supportedCodecTypes[j] != null && supportedCodecTypes[j].length() > 0) {
                                                    supportedTypesString = supportedTypesString + supportedCodecTypes[j] + "\n";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            // Removes the newline left after the last appended
                                            // type.
                                            supportedTypesString = supportedTypesString.trim();
                                            // A codec that reports no types gets no row.
                                            if (supportedTypesString.length() > 0) {
                                                try {
                                                    // numCodecs rises only after addRow returns
                                                    // normally. For example, with three codecs where
                                                    // index 1 fails its lookup, index 0 is added with 0
                                                    // and index 2 with 1.
                                                    addRow(codecName, supportedTypesString, 2046, numCodecs);
                                                    numCodecs++;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                // A completed loop, even one that added no rows, returns here and never reaches
                // the fallback row.
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        // This row is reached when the API level is below 16, or when one of the outer catches
        // fired, because only a completed loop returns after it. So a failure while listing can
        // leave both codec rows and this message on the page.
        addRow(activity.getString(R.string.codecs_page_requires_4_1), "1.0", 2016, 0);
    }



}
