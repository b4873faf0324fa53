/*
 * Holds a fixed, hand-written catalogue of store listings together with a few app-wide values kept
 * in public static fields. Four static methods each build and return a new ArrayList of AppItem
 * entries: one full list and three themed lists. None of the methods takes input or reads the
 * static fields, so every result depends only on the literals written here and the generated
 * resource ids. The static fields are shared mutable state: category, typeface and the text fields
 * can be reassigned from anywhere in the process, and this class never sets or checks any of them
 * itself.
 */
package com.belsatra.updatesoftware;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use it through the class name alone. The implicit public
 * constructor still exists, but an instance would carry no state of its own, because all fields
 * belong to the class.
 */
public class AppCatalog {
    /**
     * The list MoreAppActivity shows: 1 photo, 2 video, 3 other apps. Starts at 0, the default for
     * a static int, until a drawer row sets it.
     */
    public static int category;
    /**
     * Only a bare file name with no directory part. This class stores it but never opens it. It is
     * not final, so any code can replace it at run time, and later readers see the new value.
     */
    public static String fontFileName = "FallingSky.otf";
    /**
     * Holds null, the default for a static reference, until some other code assigns it, because
     * nothing in this class fills it. Readers should expect null until that assignment has run.
     * Being static, one Typeface object is shared by every user in the process and lives as long
     * as the class stays loaded.
     */
    public static Typeface typeface;
    /**
     * Kept apart from the catalogue lists below. None of the four methods reads this field, so
     * changing it affects only the code that reads the field, not any list entry that carries the
     * same address.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.belsatra.updatesoftware";
    /**
     * Plain display text shared through the class. Like the other static strings it is not final,
     * so a reassignment is seen by every later reader in the process.
     */
    public static String appName = "Update Software";
    /**
     * A hard-coded literal rather than a string resource, so it has no per-locale variants and
     * reads the same whatever the device language. It contains no format placeholders, so any code
     * that shows or sends it gets this exact text.
     */
    public static String appDescription = "Hey!Check Out Update Software Latest will help you to update your downloaded apps, system apps & Android OS at regular bases.!!!";


    /**
     * Builds the complete catalogue of 80 entries in the order written. Each call creates a new
     * ArrayList and new AppItem objects, so callers may sort, filter or remove items without
     * affecting any later call. Nothing is cached, so about 80 objects are allocated on every
     * call. The returned list is never null or empty.
     */
    public static List<AppItem> getAllApps() {
        // An ArrayList keeps insertion order, so the order of the add calls below is exactly the
        // index order of the result. For example, the first add ends up at index 0 and the last at
        // index 79.
        List<AppItem> appsList = new ArrayList<>();


        // Each entry pairs a generated mipmap resource id with a display title and a store page
        // address. The id is a compile-time constant from R. If an image is renamed or deleted,
        // the build fails here instead of showing a wrong picture at run time.
        appsList.add(new AppItem(R.mipmap.logo_updatesoftware, "Update Software", "https://play.google.com/store/apps/details?id=com.belsatra.updatesoftware"));
        appsList.add(new AppItem(R.mipmap.logo_gardendualphotoframe, "Garden Dual Photo Frames", "https://play.google.com/store/apps/details?id=com.belsatra.gardendualphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_coffeecupdualphoto, "Cup Dual Photo Frames", "https://play.google.com/store/apps/details?id=com.belsatra.coffeedualphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_shimmerphotoeffect, "Shimmer Photo Effect Editor", "https://play.google.com/store/apps/details?id=com.belsatra.shimmerphotoshopeffect"));
        appsList.add(new AppItem(R.mipmap.logo_updatesoftware, "Update Software", "https://play.google.com/store/apps/details?id=com.belsatra.updatesoftware"));
        appsList.add(new AppItem(R.mipmap.logo_lovenamelivewallpaper, "Love Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.lovenamelivewallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_guitarmusic, "Real Guitar Music", "https://play.google.com/store/apps/details?id=com.belsatra.guitarmusic"));
        appsList.add(new AppItem(R.mipmap.logo_namekamatalabjane, "Name Ka Matalab Jane", "https://play.google.com/store/apps/details?id=com.belsatra.namekamatalabjanenew"));
        appsList.add(new AppItem(R.mipmap.logo_transparentlivewall, "Transparent Screen Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.transparentwallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_koifishlivewallpaper, "Koi 5D Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.koifishlivewallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_elecrticdrum, "Real Drum Pad Electro", "https://play.google.com/store/apps/details?id=com.belsatra.electordrumpad"));
        appsList.add(new AppItem(R.mipmap.logo_birthdayvideomaker, "Birthday Video Maker", "https://play.google.com/store/apps/details?id=com.belsatra.birthdayvideomakerwithmusic"));
        appsList.add(new AppItem(R.mipmap.logo_4djesuslivewall, "Jesus 4D Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.jesus4dlivewallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_voicechnager, "Voice Changer", "https://play.google.com/store/apps/details?id=com.belsatra.funnyvoicechanger"));
        appsList.add(new AppItem(R.mipmap.logo_mypiono, "Piano", "https://play.google.com/store/apps/details?id=com.belsatra.pianonew"));
        appsList.add(new AppItem(R.mipmap.logo_aqriusmlivewallpaper, "Couple photo Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.photoaquariumlivewallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_fullscreencallerid, "Full Screen Caller ID", "https://play.google.com/store/apps/details?id=com.belsatra.easyfullscreencallerid"));
        appsList.add(new AppItem(R.mipmap.logo_4dshivalivewall, "4D Shiva Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.shiva4dlivewallpaper"));
        appsList.add(new AppItem(R.mipmap.logo_marathiphotoframe, "Marathi Photo Frame", "https://play.google.com/store/apps/details?id=com.belsatra.marathiphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_echobeacheffect, "Echo Beach Magic Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echobeachmagiceffect"));
        appsList.add(new AppItem(R.mipmap.logo_echogardaneffect, "Echo Gardan Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echogardaneffect"));
        appsList.add(new AppItem(R.mipmap.logo_echoanimaleffect, "Echo Animal Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echoanimaleffect"));
        appsList.add(new AppItem(R.mipmap.logo_woomanbike, "Wooman Bike Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.fakemoneyscanner"));
        appsList.add(new AppItem(R.mipmap.logo_photoeditorplus, "Photo Editor Plus", "https://play.google.com/store/apps/details?id=com.belsatra.editorplus"));
        appsList.add(new AppItem(R.mipmap.logo_nameonpics, "Name On Pic", "https://play.google.com/store/apps/details?id=com.belsatra.nameonpics"));
        appsList.add(new AppItem(R.mipmap.logo_brekingnewphotoframe, "Breaking News Photo Frame", "https://play.google.com/store/apps/details?id=com.belsatra.breakingnewsphotoeditor"));
        appsList.add(new AppItem(R.mipmap.logo_logomaker, "Fency Logo Maker", "https://play.google.com/store/apps/details?id=com.belsatra.freefancylogomaker"));
        appsList.add(new AppItem(R.mipmap.logo_craysnapeffect, "Crazy Snap Photo Effect", "https://play.google.com/store/apps/details?id=com.belsatra.crazysnapphotoeffect"));
        appsList.add(new AppItem(R.mipmap.logo_realtabla, "Classical Tabla", "https://play.google.com/store/apps/details?id=com.belsatra.classicaltabla"));
        appsList.add(new AppItem(R.mipmap.logo_gujaratidicitionary, "Gujarati Dictionary", "https://play.google.com/store/apps/details?id=com.belsatra.gujaratidictionarytranslator"));
        appsList.add(new AppItem(R.mipmap.logo_filemager, "File Manager", "https://play.google.com/store/apps/details?id=com.belsatra.filemanager"));
        appsList.add(new AppItem(R.mipmap.logo_anniversary, "Anniversary Photo Frames", "https://play.google.com/store/apps/details?id=belsatra.annivesaryphoto"));
        appsList.add(new AppItem(R.mipmap.logo_interir, "Bedroom Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.homeinteriorphotoframes"));
        appsList.add(new AppItem(R.mipmap.logo_mirriorphoto, "Mirror Photo Effect", "https://play.google.com/store/apps/details?id=belsatra.mirrorphotoeffectpro"));
        appsList.add(new AppItem(R.mipmap.logo_ayurvedicupchar, "Ayurvedic Upchar", "https://play.google.com/store/apps/details?id=belsatra.hardardupacharapps"));
        appsList.add(new AppItem(R.mipmap.logo_locket, "Love Locket Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.lovelocketphotos"));
        appsList.add(new AppItem(R.mipmap.logo_facechanger, "Face Changer", "https://play.google.com/store/apps/details?id=belsatra.facechangermaker"));
        appsList.add(new AppItem(R.mipmap.logo_photomixer, "Photo Grid Mixer", "https://play.google.com/store/apps/details?id=belsatra.photomixereditorpro"));
        appsList.add(new AppItem(R.mipmap.logo_naturephoto, "Natural Dual Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.naturedualphotoframes"));
        appsList.add(new AppItem(R.mipmap.logo_digitalindianprofile, "Digital India Profile Photo", "https://play.google.com/store/apps/details?id=belsatra.digitalindiaprofilemaker"));
        appsList.add(new AppItem(R.mipmap.logo_photofocus, "Photo Focus Editor", "https://play.google.com/store/apps/details?id=belsatra.photofocuseffects"));
        appsList.add(new AppItem(R.mipmap.logo_videojoiner, "Video joiner", "https://play.google.com/store/apps/details?id=belsatra.videomerger"));
        appsList.add(new AppItem(R.mipmap.logo_videotomp3, "Video To MP3", "https://play.google.com/store/apps/details?id=belsatra.videotomp3"));
        appsList.add(new AppItem(R.mipmap.logo_videoedtiro, "Video Editor", "https://play.google.com/store/apps/details?id=belsatra.videoeditor"));
        appsList.add(new AppItem(R.mipmap.logo_mp3compressor, "MP3 Compressor", "https://play.google.com/store/apps/details?id=belsatra.audiocompressorandresizer"));
        appsList.add(new AppItem(R.mipmap.logo_phototovideomaker, "Photo To Video", "https://play.google.com/store/apps/details?id=belsatra.videomaker"));
        appsList.add(new AppItem(R.mipmap.logo_mp3joiner, "MP3 Joiner", "https://play.google.com/store/apps/details?id=belsatra.audiomergerandjoiner"));
        appsList.add(new AppItem(R.mipmap.logo_photolocker, "Photo Locker", "https://play.google.com/store/apps/details?id=belsatra.photolockerpro"));
        appsList.add(new AppItem(R.mipmap.logo_videocutter, "Video Cutter", "https://play.google.com/store/apps/details?id=belsatra.videocutter"));
        appsList.add(new AppItem(R.mipmap.logo_videotophoto, "Video To Photo", "https://play.google.com/store/apps/details?id=belsatra.videotophoto"));
        appsList.add(new AppItem(R.mipmap.logo_videocompressor, "Video Compressor", "https://play.google.com/store/apps/details?id=belsatra.videocompressor"));
        appsList.add(new AppItem(R.mipmap.logo_girlsjeansphoto, "Girls Jeans Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.allgodmantra"));
        appsList.add(new AppItem(R.mipmap.logo_loveshayari, "Hindi Love Shayari", "https://play.google.com/store/apps/details?id=belsatra.loveshayaripro"));
        appsList.add(new AppItem(R.mipmap.logo_facesweep, "Face Warp", "https://play.google.com/store/apps/details?id=belsatra.facewarppro"));
        appsList.add(new AppItem(R.mipmap.logo_fakecall, "Girl Friend Fake Call & SMS", "https://play.google.com/store/apps/details?id=belsatra.fakegirlfriendscall"));
        appsList.add(new AppItem(R.mipmap.logo_flowerclocklivewallpaper, "Flower Clock Live Wallpaper", "https://play.google.com/store/apps/details?id=belsatra.liveclockflowerwallpapers"));
        appsList.add(new AppItem(R.mipmap.logo_animalvoice, "Annimal Voice", "https://play.google.com/store/apps/details?id=belsatra.webanimalvoicefun"));
        appsList.add(new AppItem(R.mipmap.logo_beststatus, "Best Status 2018", "https://play.google.com/store/apps/details?id=belsatra.bestwhatsappstatus"));
        appsList.add(new AppItem(R.mipmap.logo_photo_collage, "Photo Collage Maker", "https://play.google.com/store/apps/details?id=belsatra.photocollagemakerapp"));
        appsList.add(new AppItem(R.mipmap.logo_calenderphoto, "Calendar Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.calenderphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_waterfullphotoframe, "Waterfall Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.waterfalphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_horingphoto, "Hording Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.cityphotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_nature, "Nature Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.naturephotoframe"));
        appsList.add(new AppItem(R.mipmap.logo_photoblender, "Photo Blender", "https://play.google.com/store/apps/details?id=belsatra.photoblendereffect"));
        appsList.add(new AppItem(R.mipmap.logo_autobackgroundchnager, "Auto Background Changer", "https://play.google.com/store/apps/details?id=belsatra.photobackgroundchangerpro"));
        appsList.add(new AppItem(R.mipmap.logo_squareblur, "Squares Blur Photo", "https://play.google.com/store/apps/details?id=belsatra.squereblureffect"));
        appsList.add(new AppItem(R.mipmap.logo_photoeditor, "Photo Editor", "https://play.google.com/store/apps/details?id=belsatra.photoeditor"));
        appsList.add(new AppItem(R.mipmap.logo_pipcameraeffect, "PIP Camera Effect", "https://play.google.com/store/apps/details?id=belsatra.heartpipcameraeffect"));
        appsList.add(new AppItem(R.mipmap.logo_totalaudioconverter, "Total Audio Convertor", "https://play.google.com/store/apps/details?id=belsatra.totalaudioconverter"));
        appsList.add(new AppItem(R.mipmap.logo_videoplayer, "HD Video Player", "https://play.google.com/store/apps/details?id=belsatra.hdvideoplayer"));
        appsList.add(new AppItem(R.mipmap.logo_videocollagemaker, "Video Collage Editor", "https://play.google.com/store/apps/details?id=belsatra.videocollagemaker"));
        appsList.add(new AppItem(R.mipmap.logo_videolocker, "Video Locker", "https://play.google.com/store/apps/details?id=belsatra.videolockerpro"));
        // Uses the ic_launcher resource as its image instead of a logo of its own, as does one
        // more entry further down. Changing that resource changes these rows as well.
        appsList.add(new AppItem(R.mipmap.ic_launcher, "Total Video Convertor", "https://play.google.com/store/apps/details?id=belsatra.totalvideoconveter"));
        appsList.add(new AppItem(R.mipmap.logo_videomirror, "Video Mirror Effect", "https://play.google.com/store/apps/details?id=belsatra.videomirroreffect"));
        appsList.add(new AppItem(R.mipmap.logo_videorefelation, "Video Reflaction Effect", "https://play.google.com/store/apps/details?id=belsatra.videoreflaction"));
        appsList.add(new AppItem(R.mipmap.logo_slowvideomaker, "Slow Video Motion", "https://play.google.com/store/apps/details?id=belsatra.slowmotionvideo"));
        appsList.add(new AppItem(R.mipmap.logo_mp3cutter, "MP3 Cutter", "https://play.google.com/store/apps/details?id=belsatra.ringtonemakerandcutter"));
        appsList.add(new AppItem(R.mipmap.logo_videorotate, "Video Rotate", "https://play.google.com/store/apps/details?id=belsatra.videorotate"));
        appsList.add(new AppItem(R.mipmap.ic_launcher, "Fast Video Motion", "https://play.google.com/store/apps/details?id=belsatra.fastmotionvideo"));
        appsList.add(new AppItem(R.mipmap.logo_videomute, "Video Mute", "https://play.google.com/store/apps/details?id=belsatra.videomute"));

        // Returned as is, without an unmodifiable wrapper, so the caller owns the list and may
        // change it freely.
        return appsList;
    }


    /**
     * Builds 33 entries in a new list on each call. The entries are written out again instead of
     * being picked from getAllApps, so an edit to a title, icon or link must be made in every list
     * that contains it to keep the lists in step. The objects are distinct from those in
     * getAllApps, so comparing entries across lists with == is always false.
     */
    public static List<AppItem> getPhotoApps() {
        // A new list on every call, as in getAllApps, so one caller's changes never reach another
        // caller.
        List<AppItem> photoAppsList = new ArrayList<>();

        photoAppsList.add(new AppItem(R.mipmap.logo_gardendualphotoframe, "Garden Dual Photo Frames", "https://play.google.com/store/apps/details?id=com.belsatra.gardendualphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_coffeecupdualphoto, "Cup Dual Photo Frames", "https://play.google.com/store/apps/details?id=com.belsatra.coffeedualphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_shimmerphotoeffect, "Shimmer Photo Effect Editor", "https://play.google.com/store/apps/details?id=com.belsatra.shimmerphotoshopeffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_marathiphotoframe, "Marathi Photo Frame", "https://play.google.com/store/apps/details?id=com.belsatra.marathiphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_echobeacheffect, "Echo Beach Magic Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echobeachmagiceffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_echogardaneffect, "Echo Gardan Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echogardaneffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_echoanimaleffect, "Echo Animal Effect", "https://play.google.com/store/apps/details?id=com.belsatra.echoanimaleffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_woomanbike, "Wooman Bike Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.fakemoneyscanner"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photoeditorplus, "Photo Editor Plus", "https://play.google.com/store/apps/details?id=com.belsatra.editorplus"));
        photoAppsList.add(new AppItem(R.mipmap.logo_nameonpics, "Name On Pic", "https://play.google.com/store/apps/details?id=com.belsatra.nameonpics"));
        photoAppsList.add(new AppItem(R.mipmap.logo_brekingnewphotoframe, "Breaking News Photo Frame", "https://play.google.com/store/apps/details?id=com.belsatra.breakingnewsphotoeditor"));
        photoAppsList.add(new AppItem(R.mipmap.logo_logomaker, "Fency Logo Maker", "https://play.google.com/store/apps/details?id=com.belsatra.freefancylogomaker"));
        photoAppsList.add(new AppItem(R.mipmap.logo_craysnapeffect, "Crazy Snap Photo Effect", "https://play.google.com/store/apps/details?id=com.belsatra.crazysnapphotoeffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_anniversary, "Anniversary Photo Frames", "https://play.google.com/store/apps/details?id=belsatra.annivesaryphoto"));
        photoAppsList.add(new AppItem(R.mipmap.logo_interir, "Bedroom Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.homeinteriorphotoframes"));
        photoAppsList.add(new AppItem(R.mipmap.logo_mirriorphoto, "Mirror Photo Effect", "https://play.google.com/store/apps/details?id=belsatra.mirrorphotoeffectpro"));
        photoAppsList.add(new AppItem(R.mipmap.logo_ayurvedicupchar, "Ayurvedic Upchar", "https://play.google.com/store/apps/details?id=belsatra.hardardupacharapps"));
        photoAppsList.add(new AppItem(R.mipmap.logo_locket, "Love Locket Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.lovelocketphotos"));
        photoAppsList.add(new AppItem(R.mipmap.logo_facechanger, "Face Changer", "https://play.google.com/store/apps/details?id=belsatra.facechangermaker"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photomixer, "Photo Grid Mixer", "https://play.google.com/store/apps/details?id=belsatra.photomixereditorpro"));
        photoAppsList.add(new AppItem(R.mipmap.logo_naturephoto, "Natural Dual Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.naturedualphotoframes"));
        photoAppsList.add(new AppItem(R.mipmap.logo_digitalindianprofile, "Digital India Profile Photo", "https://play.google.com/store/apps/details?id=belsatra.digitalindiaprofilemaker"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photofocus, "Photo Focus Editor", "https://play.google.com/store/apps/details?id=belsatra.photofocuseffects"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photo_collage, "Photo Collage Maker", "https://play.google.com/store/apps/details?id=belsatra.photocollagemakerapp"));
        photoAppsList.add(new AppItem(R.mipmap.logo_calenderphoto, "Calendar Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.calenderphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_waterfullphotoframe, "Waterfall Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.waterfalphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_horingphoto, "Hording Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.cityphotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_nature, "Nature Photo Frame", "https://play.google.com/store/apps/details?id=belsatra.naturephotoframe"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photoblender, "Photo Blender", "https://play.google.com/store/apps/details?id=belsatra.photoblendereffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_autobackgroundchnager, "Auto Background Changer", "https://play.google.com/store/apps/details?id=belsatra.photobackgroundchangerpro"));
        photoAppsList.add(new AppItem(R.mipmap.logo_squareblur, "Squares Blur Photo", "https://play.google.com/store/apps/details?id=belsatra.squereblureffect"));
        photoAppsList.add(new AppItem(R.mipmap.logo_photoeditor, "Photo Editor", "https://play.google.com/store/apps/details?id=belsatra.photoeditor"));
        photoAppsList.add(new AppItem(R.mipmap.logo_pipcameraeffect, "PIP Camera Effect", "https://play.google.com/store/apps/details?id=belsatra.heartpipcameraeffect"));


        // The caller receives a mutable list. Index 0 holds the first add above and index 32 holds
        // the last.
        return photoAppsList;

    }

    /**
     * Builds 23 entries in a new list on each call, in the written order. As with the photo list,
     * each entry repeats literals also found in getAllApps instead of referring to them, so edits
     * must be copied across.
     */
    public static List<AppItem> getVideoApps() {
        // Each call yields separate AppItem objects, so keeping this list between screens is up to
        // the caller. Calling the method again gives equal content but new objects.
        List<AppItem> videoAppsList = new ArrayList<>();

        videoAppsList.add(new AppItem(R.mipmap.logo_birthdayvideomaker, "Birthday Video Maker", "https://play.google.com/store/apps/details?id=com.belsatra.birthdayvideomakerwithmusic"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videojoiner, "Video joiner", "https://play.google.com/store/apps/details?id=belsatra.videomerger"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videotomp3, "Video To MP3", "https://play.google.com/store/apps/details?id=belsatra.videotomp3"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videoedtiro, "Video Editor", "https://play.google.com/store/apps/details?id=belsatra.videoeditor"));
        videoAppsList.add(new AppItem(R.mipmap.logo_mp3compressor, "MP3 Compressor", "https://play.google.com/store/apps/details?id=belsatra.audiocompressorandresizer"));
        videoAppsList.add(new AppItem(R.mipmap.logo_phototovideomaker, "Photo To Video", "https://play.google.com/store/apps/details?id=belsatra.videomaker"));
        videoAppsList.add(new AppItem(R.mipmap.logo_mp3joiner, "MP3 Joiner", "https://play.google.com/store/apps/details?id=belsatra.audiomergerandjoiner"));
        videoAppsList.add(new AppItem(R.mipmap.logo_photolocker, "Photo Locker", "https://play.google.com/store/apps/details?id=belsatra.photolockerpro"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videocutter, "Video Cutter", "https://play.google.com/store/apps/details?id=belsatra.videocutter"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videotophoto, "Video To Photo", "https://play.google.com/store/apps/details?id=belsatra.videotophoto"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videocompressor, "Video Compressor", "https://play.google.com/store/apps/details?id=belsatra.videocompressor"));
        videoAppsList.add(new AppItem(R.mipmap.logo_totalaudioconverter, "Total Audio Convertor", "https://play.google.com/store/apps/details?id=belsatra.totalaudioconverter"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videoplayer, "HD Video Player", "https://play.google.com/store/apps/details?id=belsatra.hdvideoplayer"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videocollagemaker, "Video Collage Editor", "https://play.google.com/store/apps/details?id=belsatra.videocollagemaker"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videolocker, "Video Locker", "https://play.google.com/store/apps/details?id=belsatra.videolockerpro"));
        // Uses the ic_launcher resource as its image, as does one later entry in this method. Both
        // follow that resource if it changes.
        videoAppsList.add(new AppItem(R.mipmap.ic_launcher, "Total Video Convertor", "https://play.google.com/store/apps/details?id=belsatra.totalvideoconveter"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videomirror, "Video Mirror Effect", "https://play.google.com/store/apps/details?id=belsatra.videomirroreffect"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videorefelation, "Video Reflaction Effect", "https://play.google.com/store/apps/details?id=belsatra.videoreflaction"));
        videoAppsList.add(new AppItem(R.mipmap.logo_slowvideomaker, "Slow Video Motion", "https://play.google.com/store/apps/details?id=belsatra.slowmotionvideo"));
        videoAppsList.add(new AppItem(R.mipmap.logo_mp3cutter, "MP3 Cutter", "https://play.google.com/store/apps/details?id=belsatra.ringtonemakerandcutter"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videorotate, "Video Rotate", "https://play.google.com/store/apps/details?id=belsatra.videorotate"));
        videoAppsList.add(new AppItem(R.mipmap.ic_launcher, "Fast Video Motion", "https://play.google.com/store/apps/details?id=belsatra.fastmotionvideo"));
        videoAppsList.add(new AppItem(R.mipmap.logo_videomute, "Video Mute", "https://play.google.com/store/apps/details?id=belsatra.videomute"));


        // Returned directly and mutable. Index 0 is the first add above and index 22 the last.
        return videoAppsList;
    }


    /**
     * Builds 23 entries in a new list on each call, in the written order. Its entries are separate
     * literals from those in the other methods, so an edit in getAllApps does not carry over here.
     */
    public static List<AppItem> getOtherApps() {
        // Same ownership rule as the other lists: a fresh ArrayList per call that the caller may
        // change.
        List<AppItem> otherAppsList = new ArrayList<>();

        otherAppsList.add(new AppItem(R.mipmap.logo_updatesoftware, "Update Software", "https://play.google.com/store/apps/details?id=com.belsatra.updatesoftware"));
        otherAppsList.add(new AppItem(R.mipmap.logo_lovenamelivewallpaper, "Love Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.lovenamelivewallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_guitarmusic, "Real Guitar Music", "https://play.google.com/store/apps/details?id=com.belsatra.guitarmusic"));
        otherAppsList.add(new AppItem(R.mipmap.logo_namekamatalabjane, "Name Ka Matalab Jane", "https://play.google.com/store/apps/details?id=com.belsatra.namekamatalabjanenew"));
        otherAppsList.add(new AppItem(R.mipmap.logo_transparentlivewall, "Transparent Screen Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.transparentwallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_koifishlivewallpaper, "Koi 5D Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.koifishlivewallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_elecrticdrum, "Real Drum Pad Electro", "https://play.google.com/store/apps/details?id=com.belsatra.electordrumpad"));
        otherAppsList.add(new AppItem(R.mipmap.logo_voicechnager, "Voice Changer", "https://play.google.com/store/apps/details?id=com.belsatra.funnyvoicechanger"));
        otherAppsList.add(new AppItem(R.mipmap.logo_4djesuslivewall, "Jesus 4D Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.jesus4dlivewallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_mypiono, "Piano", "https://play.google.com/store/apps/details?id=com.belsatra.pianonew"));
        otherAppsList.add(new AppItem(R.mipmap.logo_aqriusmlivewallpaper, "Couple photo Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.photoaquariumlivewallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_fullscreencallerid, "Full Screen Caller ID", "https://play.google.com/store/apps/details?id=com.belsatra.easyfullscreencallerid"));
        otherAppsList.add(new AppItem(R.mipmap.logo_4dshivalivewall, "4D Shiva Live Wallpaper", "https://play.google.com/store/apps/details?id=com.belsatra.shiva4dlivewallpaper"));
        otherAppsList.add(new AppItem(R.mipmap.logo_realtabla, "Classical Tabla", "https://play.google.com/store/apps/details?id=com.belsatra.classicaltabla"));
        otherAppsList.add(new AppItem(R.mipmap.logo_gujaratidicitionary, "Gujarati Dictionary", "https://play.google.com/store/apps/details?id=com.belsatra.gujaratidictionarytranslator"));
        otherAppsList.add(new AppItem(R.mipmap.logo_filemager, "File Manager", "https://play.google.com/store/apps/details?id=com.belsatra.filemanager"));
        otherAppsList.add(new AppItem(R.mipmap.logo_loveshayari, "Hindi Love Shayari", "https://play.google.com/store/apps/details?id=belsatra.loveshayaripro"));
        otherAppsList.add(new AppItem(R.mipmap.logo_facesweep, "Face Warp", "https://play.google.com/store/apps/details?id=belsatra.facewarppro"));
        otherAppsList.add(new AppItem(R.mipmap.logo_fakecall, "Girl Friend Fake Call & SMS", "https://play.google.com/store/apps/details?id=belsatra.fakegirlfriendscall"));
        otherAppsList.add(new AppItem(R.mipmap.logo_girlsjeansphoto, "Girls Jeans Photo Suit", "https://play.google.com/store/apps/details?id=belsatra.allgodmantra"));
        otherAppsList.add(new AppItem(R.mipmap.logo_flowerclocklivewallpaper, "Flower Clock Live Wallpaper", "https://play.google.com/store/apps/details?id=belsatra.liveclockflowerwallpapers"));
        otherAppsList.add(new AppItem(R.mipmap.logo_animalvoice, "Annimal Voice", "https://play.google.com/store/apps/details?id=belsatra.webanimalvoicefun"));
        otherAppsList.add(new AppItem(R.mipmap.logo_beststatus, "Best Status 2018", "https://play.google.com/store/apps/details?id=belsatra.bestwhatsappstatus"));



        // No method in this class reads category, so choosing which of these lists to use for a
        // given value of that field is left entirely to the calling code.
        return otherAppsList;
    }



}
