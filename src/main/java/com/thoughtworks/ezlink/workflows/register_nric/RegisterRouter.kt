/*
 * Memberless marker type that RegisterActivity implements as its router.
 */
package com.thoughtworks.ezlink.workflows.register_nric

interface RegisterRouter
