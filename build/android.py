#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Unpacks every AAR of target/aars: its classes and Kotlin module files (classes.jar, libs/*.jar) into target/classes, its res/ into
   target/aar/<name>/res, filtered of what Debian's aapt2 (Android 10) and framework-res (API 29) can't read.
2. Links src/main/res with the libraries' resources (aapt2 compile + link against framework-res.apk) into
   target/resources.ap_, writes R for the app and, from each library's R.txt, an R for that library's package.
3. Writes com/android/tools/test_config.properties so that Robolectric loads that table and the manifest.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.environ.get("BUILD_TARGET", os.path.join(ROOT, "target"))
AARS = os.path.join(TARGET, "aars")
EXPLODED = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
FLAT = os.path.join(TARGET, "res-flat")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
APK = os.path.join(TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.selvoza.androidapp"
# Packages of this project's own code whose resources lie in src/main/res: each gets a copy of the app's R.
OWN_PACKAGES = ["com.salesforce.android.smi.ui"]
# Packages whose R the first commit holds: it keeps its numeric ids, and no second copy is written.
CHECKED_IN_R = {"androidx.recyclerview": "src/main/java/androidx/recyclerview/R.java"}


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def filter_res(src, dst):
    """Copies a library's res/, dropping what aapt2 of API 29 rejects (macros are expanded)."""
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                text = open(os.path.join(dirpath, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for dirpath, _, files in os.walk(src):
        folder = os.path.basename(dirpath)
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            continue
        for f in files:
            s = os.path.join(dirpath, f)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
            for _ in range(3):
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            # API 31 attributes: a local attr of the same R name keeps the styleable's field.
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            text = re.sub(r'<item name="android:[a-zA-Z]+Lstar[^"]*">[^<]*</item>', "", text)
            text = re.sub(r"@android:color/system_\w+", "#ff808080", text)
            text = re.sub(r"(<dimen name=\"[^\"]+\">)[-\d.]+%</dimen>", r"\g<1>16dp</dimen>", text)
            open(d, "w", encoding="utf-8").write(text)


def unpack():
    libraries = []
    for aar in sorted(os.listdir(AARS)):
        name = aar[:-4]
        out = os.path.join(EXPLODED, name)
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                            z.extract(n, CLASSES)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(out, "R.txt")
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            filter_res(res, os.path.join(out, "res-filtered"))
        libraries.append((name, package, rtxt if os.path.exists(rtxt) else None))
    return libraries


def stable_ids():
    """Ids of the checked-in library R classes, so that the linked table gives the same ones."""
    path = os.path.join(TARGET, "stable-ids.txt")
    with open(path, "w") as f:
        for java in CHECKED_IN_R.values():
            kind = None
            for line in open(os.path.join(ROOT, java), encoding="utf-8"):
                m = re.search(r"class (\w+) \{", line)
                if m:
                    kind = m.group(1)
                m = re.search(r"public static final int (\w+) = (\d+);", line)
                if m and kind != "styleable":
                    f.write("%s:%s/%s = 0x%08x\n" % (PACKAGE, kind, m.group(1), int(m.group(2))))
    return path


def link(libraries):
    os.makedirs(FLAT, exist_ok=True)
    overlays = []
    for name, _, _ in libraries:
        res = os.path.join(EXPLODED, name, "res-filtered")
        if os.path.isdir(res):
            out = os.path.join(FLAT, name + ".zip")
            run("aapt2", "compile", "--dir", res, "-o", out)
            overlays.append(out)
    app = os.path.join(FLAT, "app.zip")
    run("aapt2", "compile", "--dir", APP_RES, "-o", app)
    cmd = ["aapt2", "link", "-o", APK, "-I", FRAMEWORK, "--manifest", MANIFEST, "--java", GEN,
           "--custom-package", PACKAGE, "--auto-add-overlay", "--no-version-vectors",
           "--stable-ids", stable_ids()]
    for o in overlays:
        cmd += ["-R", o]
    cmd += ["-R", app]
    run(*cmd)


def library_r(libraries):
    """Writes each library's R from the symbols of its R.txt, with the values of the app's R."""
    app_r = open(os.path.join(GEN, *PACKAGE.split("."), "R.java"), encoding="utf-8").read()
    fields = {}
    for cls in re.finditer(r"public static final class (\w+) \{(.*?)\n  \}", app_r, re.S):
        for f in re.finditer(r"public static final (int(?:\[\])?) (\w+)\s*=\s*(.*?);", cls.group(2), re.S):
            fields[(cls.group(1), f.group(2))] = "public static final %s %s=%s;" % (f.group(1), f.group(2), f.group(3))
    for package in OWN_PACKAGES:
        d = os.path.join(GEN, *package.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(app_r.replace("package %s;" % PACKAGE, "package %s;" % package, 1))
    done = {PACKAGE} | set(CHECKED_IN_R) | set(OWN_PACKAGES)
    for name, package, rtxt in libraries:
        if rtxt is None or package in done:
            continue
        done.add(package)
        kinds = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split()
            if len(parts) >= 3 and (parts[1], parts[2]) in fields:
                kinds.setdefault(parts[1], []).append(fields[(parts[1], parts[2])])
        body = "".join("  public static final class %s {\n    %s\n  }\n" % (k, "\n    ".join(v))
                       for k, v in sorted(kinds.items()))
        d = os.path.join(GEN, *package.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, APK, PACKAGE))


if __name__ == "__main__":
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libs = unpack()
    link(libs)
    library_r(libs)
    test_config()
