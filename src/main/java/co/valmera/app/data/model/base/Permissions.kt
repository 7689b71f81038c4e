/*
 * Describes one permission prompt by type, title, text and image, defaulting to
 * PermissionEntry.NULL, empty strings and -1.
 */
package co.valmera.app.data.model.base

import permission.core.PermissionEntry

class Permissions (
    var permissionType : PermissionEntry = PermissionEntry.NULL,
    var permissionTitle : String = "",
    var permissionText : String = "",
    var permissionImage : Int = -1)
