/*
 * Two page modes; the view model starts in Declare.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

enum class PageMode {
    NonDeclare, Declare
}
