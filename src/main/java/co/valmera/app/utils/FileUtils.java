/*
 * File helpers for attachments: extension tests, icon and MIME lookup, opening a file through the
 * app's FileProvider, turning picker URIs into paths, and splitting names from extensions. The
 * methods use two extension conventions: the is...Extension tests expect the leading dot (some
 * also accept it bare), while getMimeType, getExtension and getFileExtension work without it. The
 * opening helpers build a content URI with ValmeraFileProvider and an ACTION_VIEW intent that
 * grants read access.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import co.valmera.aryains.R;

import droidninja.filepicker.utils.ContentUriUtils;

import java.io.File;

public class FileUtils {


    /**
     * Matches only with the leading dot, ignoring case: ".PDF" passes, "pdf" does not. A null
     * argument throws.
     */
    public static boolean isDocumentExtension(String Extension){
        return Extension.equalsIgnoreCase(".doc") ||
                Extension.equalsIgnoreCase(".docx") ||
                Extension.equalsIgnoreCase(".ppt") ||
                Extension.equalsIgnoreCase(".pptx") ||
                Extension.equalsIgnoreCase(".xls") ||
                Extension.equalsIgnoreCase(".xlsx") ||
                Extension.equalsIgnoreCase(".pdf") ||
                Extension.equalsIgnoreCase(".txt");
    }

    public static boolean isPdfExtension(String Extension){
        return Extension.equalsIgnoreCase(".pdf");
    }

    public static boolean isImageExtension(String Extension){
        // The extension may be given with or without its leading dot, so "jpg" also returns
        // true.
        return (Extension.equalsIgnoreCase(".jpg") ||
                Extension.equalsIgnoreCase(".jpeg") ||
                Extension.equalsIgnoreCase(".png")) ||
                ".jpg".equalsIgnoreCase("." + Extension) ||
                ".jpeg".equalsIgnoreCase("." + Extension) ||
                ".png".equalsIgnoreCase("." + Extension);
    }

    public static boolean isGifExtension(String Extension){
        // Also true for "gif" given without its leading dot.
        return Extension.equalsIgnoreCase(".gif") ||
                ".gif".equalsIgnoreCase("." + Extension);
    }

    public static boolean isAudioVideoExtension(String Extension){
        // The two forms of each comparison test the same thing, so only ".m4a" and ".mp4" match,
        // in any case.
        return Extension.equalsIgnoreCase(".m4a") ||
                ".m4a".equalsIgnoreCase(Extension) ||
                Extension.equalsIgnoreCase(".mp4") ||
                ".mp4".equalsIgnoreCase(Extension);
    }

    /**
     * Each test asks whether the candidate text contains the argument, not the reverse, so the
     * order of the branches decides ties: "pdf" finds no match in ".txt" through ".docx" and gets
     * the PDF icon. The starting value is always replaced, because the chain ends in an else.
     */
    public static int getFileIconRes(String fileExtension) {
        int docIcon = R.drawable.ic_attachment_audio;
        if (".txt".contains(fileExtension)) {
            docIcon = R.drawable.ic_txt;
        } else if (".xlsx".contains(fileExtension) || ".xls".contains(fileExtension)) {
            docIcon = R.drawable.ic_excel;
        } else if (".ppt".contains(fileExtension) || ".pptx".contains(fileExtension)) {
            docIcon = R.drawable.ic_ppt;
        } else if (".doc".contains(fileExtension) || ".docx".contains(fileExtension)) {
            docIcon = R.drawable.ic_word;
        } else if (".pdf".contains(fileExtension)) {
            docIcon = R.drawable.ic_pdf;
        } else if (".jpg".contains(fileExtension) || ".jpeg".contains(fileExtension) || ".png".contains(fileExtension)) {
            docIcon = R.drawable.ic_image_orange;
        } else if (".m4a".contains(fileExtension) || ".mp4".contains(fileExtension)) {
            docIcon = R.drawable.ic_attachment_audio;
        } else {
            docIcon = R.drawable.ic_unknown_file;
        }
        return docIcon;
    }

    public static void openFile(Context context, File file){
        // The authority string must match the provider declared for ValmeraFileProvider, or no
        // content URI can be built.
        Uri path = co.valmera.app.utils.ValmeraFileProvider
                .getUriForFile(context, context.getString(R.string.valmera_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the content resolver for the provider URI, so the viewer sees
        // the type the provider reports.
        intent.setDataAndType(path, context.getContentResolver().getType(path));
        // Starts the viewer only when some app handles the intent; otherwise a toast says none was
        // found.
        if (intent.resolveActivity((context).getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText( context,"No app found to open the File.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same intent as openFile but returns it instead of starting it; null means no app
     * can open the file, so callers must check for null.
     */
    public static  Intent getOpenFileIntent(Context context, File file){
        Uri path = co.valmera.app.utils.ValmeraFileProvider
                .getUriForFile(context, context.getString(R.string.valmera_provider_authority), file);

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path, context.getContentResolver().getType(path));
        if (intent.resolveActivity((context).getPackageManager()) != null) {
            return intent;
        }else {
            return null;
        }
    }

    public static boolean isValidFileSize(final File input) {
        // Same bounds as AppUtils.isValidFileSize: whole KB from truncating division, more than 1
        // and less than 40000.
        long sizeInKB = input.length() / 1024;
        return sizeInKB > 1 && sizeInKB < 40000;
    }

    public static String getFileExtension(final File file) {
        final String name = file.getName();
        final int index = name.lastIndexOf(".");

        if (index == -1) {
            return "";
        } else {
            // Takes the text from the last dot and removes the dot: "a.tar.gz" gives "gz", "name."
            // gives "" and ".bashrc" gives "bashrc".
            return name.substring(index).replace(".", "");
        }
    }

    public static String getMimeType(String extension) {
        String type;
        // The match is exact and case-sensitive on a bare extension, so "PDF" and ".pdf" both fall
        // to application/octet-stream. A null extension throws.
        switch (extension) {
            case "html":
            case "htm":
            case "shtml":
                type = "text/html";
                break;
            case "css":
                type = "text/css";
                break;
            case "xml":
                type = "text/xml";
                break;
            case "gif":
                type = "image/gif";
                break;
            case "jpeg":
            case "jpg":
                type = "image/jpeg";
                break;
            case "js":
                type = "application/javascript";
                break;
            case "atom":
                type = "application/atom+xml";
                break;
            case "rss":
                type = "application/rss+xml";
                break;
            case "mml":
                type = "text/mathml";
                break;
            case "txt":
                type = "text/plain";
                break;
            case "jad":
                type = "text/vnd.sun.j2me.app-descriptor";
                break;
            case "wml":
                type = "text/vnd.wap.wml";
                break;
            case "htc":
                type = "text/x-component";
                break;
            case "png":
                type = "image/png";
                break;
            case "tif":
            case "tiff":
                type = "image/tiff";
                break;
            case "wbmp":
                type = "image/vnd.wap.wbmp";
                break;
            case "ico":
                type = "image/x-icon";
                break;
            case "jng":
                type = "image/x-jng";
                break;
            case "bmp":
                type = "image/x-ms-bmp";
                break;
            case "svg":
            case "svgz":
                type = "image/svg+xml";
                break;
            case "webp":
                type = "image/webp";
                break;
            case "woff":
                type = "application/font-woff";
                break;
            case "jar":
            case "war":
            case "ear":
                type = "application/java-archive";
                break;
            case "json":
                type = "application/json";
                break;
            case "hqx":
                type = "application/mac-binhex40";
                break;
            case "doc":
                type = "application/msword";
                break;
            case "pdf":
                type = "application/pdf";
                break;
            case "ps":
            case "eps":
            case "ai":
                type = "application/postscript";
                break;
            case "rtf":
                type = "application/rtf";
                break;
            case "m3u8":
                type = "application/vnd.apple.mpegurl";
                break;
            case "xls":
                type = "application/vnd.ms-excel";
                break;
            case "eot":
                type = "application/vnd.ms-fontobject";
                break;
            case "ppt":
                type = "application/vnd.ms-powerpoint";
                break;
            case "wmlc":
                type = "application/vnd.wap.wmlc";
                break;
            case "kml":
                type = "application/vnd.google-earth.kml+xml";
                break;
            case "kmz":
                type = "application/vnd.google-earth.kmz";
                break;
            case "7z":
                type = "application/x-7z-compressed";
                break;
            case "cco":
                type = "application/x-cocoa";
                break;
            case "jardiff":
                type = "application/x-java-archive-diff";
                break;
            case "jnlp":
                type = "application/x-java-jnlp-file";
                break;
            case "run":
                type = "application/x-makeself";
                break;
            case "pl":
            case "pm":
                type = "application/x-perl";
                break;
            case "prc":
            case "pdb":
                type = "application/x-pilot";
                break;
            case "rar":
                type = "application/x-rar-compressed";
                break;
            case "rpm":
                type = "application/x-redhat-package-manager";
                break;
            case "sea":
                type = "application/x-sea";
                break;
            case "swf":
                type = "application/x-shockwave-flash";
                break;
            case "sit":
                type = "application/x-stuffit";
                break;
            case "tcl":
            case "tk":
                type = "application/x-tcl";
                break;
            case "der":
            case "pem":
            case "crt":
                type = "application/x-x509-ca-cert";
                break;
            case "xpi":
                type = "application/x-xpinstall";
                break;
            case "xhtml":
                type = "application/xhtml+xml";
                break;
            case "xspf":
                type = "application/xspf+xml";
                break;
            case "zip":
                type = "application/zip";
                break;
            case "docx":
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "xlsx":
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "pptx":
                type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "mid":
            case "midi":
            case "kar":
                type = "audio/midi";
                break;
            case "mp3":
                type = "audio/mpeg";
                break;
            case "ogg":
                type = "audio/ogg";
                break;
            case "m4a":
                type = "audio/x-m4a";
                break;
            case "ra":
                type = "audio/x-realaudio";
                break;
            case "3gpp":
            case "3gp":
                type = "video/3gpp";
                break;
            case "ts":
                type = "video/mp2t";
                break;
            case "mp4":
                type = "video/mp4";
                break;
            case "mpeg":
            case "mpg":
                type = "video/mpeg";
                break;
            case "mov":
                type = "video/quicktime";
                break;
            case "webm":
                type = "video/webm";
                break;
            case "flv":
                type = "video/x-flv";
                break;
            case "m4v":
                type = "video/x-m4v";
                break;
            case "mng":
                type = "video/x-mng";
                break;
            case "asx":
            case "asf":
                type = "video/x-ms-asf";
                break;
            case "wmv":
                type = "video/x-ms-wmv";
                break;
            case "avi":
                type = "video/x-msvideo";
                break;
            default:
                type = "application/octet-stream";
                break;
        }
        return type;
    }

    /**
     * There are three outcomes: the resolved path when ContentUriUtils finds one, the input
     * unchanged when it returns null, and null when parsing or lookup throws.
     */
    public static String getFilePathFromUri(Context context, String docPath) {
        try {
            Uri imageUri = Uri.parse(docPath);
            String filePath = ContentUriUtils.INSTANCE.getFilePath(context, imageUri);
            if (filePath != null) {
                docPath = filePath;
            }
        } catch(Exception e) {
            e.printStackTrace();
            docPath = null;
        }
        return docPath;
    }

    public static String removeExtension(String name) {
        // Only the part from the last dot is cut: "report.final.pdf" gives "report.final", ".env"
        // gives "" and a name with no dot is returned whole.
        final int index = name.lastIndexOf(".");

        if (index == -1) {
            return name;
        } else {
            return name.substring(0,index);
        }
    }

    /**
     * The name-based form of getFileExtension, except that null gives "" instead of throwing.
     */
    public static String getExtension(String  name) {
        if(name == null){
            return ""; // Empty extension
        }
        final int index = name.lastIndexOf(".");
        if (index == -1) {
            return "";
        } else {
            return name.substring(index).replace(".", "");
        }
    }

}
