#!/usr/bin/env python3
"""The Android build steps Maven lacks, run before compiling: unpacks the libraries' AARs and jars
into the class folders, makes the libraries' resources readable by Debian's aapt 1, links all
resources into one table with its R classes, generates a view-binding class per layout and writes
Robolectric's test config. Usage: prepare.py <build dir>"""
import functools
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BD = sys.argv[1]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
A = "{http://schemas.android.com/apk/res/android}"


def unpack(lib, out, res_dir):
    """Copies a jar's classes, or an AAR's classes.jar and libs/*.jar, into out; returns the AAR's
    package when it brings resources."""
    with zipfile.ZipFile(lib) as z:
        package = None
        if lib.endswith(".jar"):
            jars = [z]
        else:
            jars = [zipfile.ZipFile(z.open(n)) for n in z.namelist() if n == "classes.jar" or re.match(r"libs/.*\.jar$", n)]
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res_dir and names and z.read("R.txt").strip():
                z.extractall(res_dir, names)
                package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        for j in jars:
            j.extractall(out, [n for n in j.namelist() if not re.search(r"module-info\.class$|^META-INF/(versions/|.*\.(SF|RSA|DSA|MF)$)", n)])
        return package


def compatible(res, attrs):
    """Rewrites library resources that aapt 1 (framework API 29) rejects."""
    for d in glob.glob(res + "/*"):
        if int((re.findall(r"-v(\d+)$", d) or [0])[0]) >= 30:
            shutil.rmtree(d)
    macros = {}
    for f in glob.glob(res + "/values*/*.xml"):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
    for f in glob.glob(res + "/*/*.xml"):
        s = open(f, encoding="utf-8").read()
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], s)
        if "/values" in f:
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', s)

            def styleable_attr(m):
                if m.group(1) in attrs:
                    return '<attr name="android:%s"/>' % m.group(1)
                return '<attr name="android_%s" format="reference|float|integer|color|boolean|dimension|string"/>' % m.group(1)
            s = re.sub(r"<declare-styleable.*?</declare-styleable>",
                       lambda m: re.sub(r'<attr\b[^>]*name="android:(\w+)"[^>]*/>', styleable_attr, m.group(0)), s, flags=re.S)
        else:
            s = s.replace('"@id/', '"@+id/')
        open(f, "w", encoding="utf-8").write(s)


def newest(*paths):
    return max((os.path.getmtime(f) for p in paths for f in glob.glob(p, recursive=True)), default=0)


def link():
    gen, res_apk = BD + "/gen", BD + "/resources.ap_"
    packages = []
    for lib in sorted(glob.glob(BD + "/libs/main/*")):
        res_dir = BD + "/aar/" + os.path.basename(lib)
        if not os.path.exists(res_dir + "/package"):
            shutil.rmtree(res_dir, ignore_errors=True)
            package = unpack(lib, BD + "/classes", res_dir)
            if package:
                compatible(res_dir + "/res", framework_attrs())
            os.makedirs(res_dir, exist_ok=True)
            open(res_dir + "/package", "w").write(package or "")
        packages.append((res_dir, open(res_dir + "/package").read()))
    for lib in glob.glob(BD + "/libs/test/*"):
        unpack(lib, BD + "/test-classes", None)
    if newest("src/main/res/**", MANIFEST, BD + "/aar/*/package") < newest(res_apk):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = [(d, p) for d, p in packages if p]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-S", "src/main/res", "-I", FRAMEWORK, "-J", gen, "-F", res_apk,
           "--extra-packages", ":".join(sorted({p for _, p in libs}))]
    for d, _ in libs:
        cmd += ["-S", d + "/res"]
    subprocess.run(cmd, check=True)
    subprocess.run(["javac", "-nowarn", "-d", BD + "/classes"] + glob.glob(gen + "/**/R.java", recursive=True), check=True)


@functools.cache
def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", out))


def camel(name):
    return re.sub(r"_(\w)", lambda m: m.group(1).upper(), name)


def view_class(tag):
    if "." in tag:
        return tag
    return ("android.view." if tag in ("View", "ViewStub", "SurfaceView", "TextureView") else "android.widget.") + tag


def binding(layout):
    """The view-binding class for a layout, in the form the Android build generates."""
    name = os.path.basename(layout)[:-4]
    cls = "".join(p.capitalize() for p in name.split("_")) + "Binding"
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    fields = []
    for e in root.iter():
        view_id = (e.get(A + "id") or "").split("/")[-1]
        if view_id:
            include = e.tag == "include"
            kind = ("".join(p.capitalize() for p in e.get("layout").split("/")[-1].split("_")) + "Binding") if include else view_class(e.tag)
            fields.append((camel(view_id), view_id, kind, include, e is root))
    lines = ["package com.ri.rechargeportal.databinding;", "",
             "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
             "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
             "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
             "import com.ri.rechargeportal.R;", "",
             "public final class %s implements ViewBinding {" % cls,
             "  @NonNull", "  private final %s rootView;" % root_type]
    for f, _, kind, _, _ in fields:
        lines += ["", "  @NonNull", "  public final %s %s;" % (kind, f)]
    params = ", ".join(["@NonNull %s rootView" % root_type] + ["@NonNull %s %s" % (k, f) for f, _, k, _, _ in fields])
    lines += ["", "  private %s(%s) {" % (cls, params), "    this.rootView = rootView;"]
    lines += ["    this.%s = %s;" % (f, f) for f, _, _, _, _ in fields]
    lines += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % root_type, "    return rootView;", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % cls,
              "    return inflate(inflater, null, false);", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
              "      @Nullable ViewGroup parent, boolean attachToParent) {",
              "    View root = inflater.inflate(R.layout.%s, parent, false);" % name,
              "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
              "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % cls]
    args = ", ".join(["(%s) rootView" % root_type] + [("binding_" + f) if inc else f for f, _, _, inc, _ in fields])
    children = [f for f in fields if not f[4]]
    if children:
        lines += ["    int id;", "    missingId: {"]
    for f, view_id, kind, include, is_root in fields:
        if is_root:
            lines += ["      %s %s = (%s) rootView;" % (kind, f, kind), ""]
            continue
        lines += ["      id = R.id.%s;" % view_id,
                  "      %s %s = ViewBindings.findChildViewById(rootView, id);" % ("View" if include else kind, f),
                  "      if (%s == null) {" % f, "        break missingId;", "      }"]
        if include:
            lines += ["      %s binding_%s = %s.bind(%s);" % (kind, f, kind, f)]
        lines += [""]
    lines += [("      " if children else "    ") + "return new %s(%s);" % (cls, args)]
    if children:
        lines += ["    }", "    String missingId = rootView.getResources().getResourceName(id);",
                  '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    return cls, "\n".join(lines + ["  }", "}", ""])


def bindings():
    out = BD + "/gen-binding/com/ri/rechargeportal/databinding/"
    os.makedirs(out, exist_ok=True)
    written = set()
    for layout in glob.glob("src/main/res/layout/*.xml"):
        cls, src = binding(layout)
        path = out + cls + ".java"
        if os.path.exists("src/main/java/com/ri/rechargeportal/databinding/" + cls + ".java"):
            continue
        written.add(path)
        if not os.path.exists(path) or open(path).read() != src:
            open(path, "w").write(src)
    for old in set(glob.glob(out + "*.java")) - written:
        os.remove(old)


def robolectric_config():
    os.makedirs(BD + "/test-classes/com/android/tools", exist_ok=True)
    open(BD + "/test-classes/com/android/tools/test_config.properties", "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s/resources.ap_\nandroid_custom_package=com.ri.rechargeportal\n"
        % (MANIFEST, os.path.abspath(BD)))


link()
bindings()
robolectric_config()
